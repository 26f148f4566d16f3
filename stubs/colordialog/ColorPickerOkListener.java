package colordialog;

import android.content.DialogInterface;

/**
 * Replacement for the colour-wheel library's OK listener: gets the colour picked on the wheel.
 */
public interface ColorPickerOkListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
