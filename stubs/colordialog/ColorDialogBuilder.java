/*
 * Builds an AlertDialog around a ColorWheelView. Each setter configures the dialog or the wheel
 * and returns the builder for chaining. The positive button passes the wheel's current colour to
 * its listener, both as the selected colour and as the only element of the array.
 */
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import colorpicker.ColorSelectListener;
import colorpicker.ColorWheelView;

/**
 * Small replacement for the colour-wheel library's dialog builder: an AlertDialog holding a
 * ColorWheelView, whose positive button hands the colour picked on the wheel to its listener.
 */
public class ColorDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheel;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheelView(context);
        builder.setView(wheel);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder initialColor(int color) {
        wheel.setSelectedColor(color);
        return this;
    }

    public ColorDialogBuilder wheelType(ColorWheelView.WheelType type) {
        wheel.setWheelType(type);
        return this;
    }

    public ColorDialogBuilder density(int density) {
        wheel.setDensity(density);
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectListener listener) {
        wheel.setListener(listener);
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final ColorPickerOkListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = wheel.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
