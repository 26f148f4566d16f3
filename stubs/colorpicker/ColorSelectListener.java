package colorpicker;

/**
 * Replacement for the colour-wheel library's listener: told each colour touched on the wheel.
 */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
