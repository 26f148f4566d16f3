/*
 * Draws a wheel of 24 hue sectors across "density" saturation rings, as pie slices or, for FLOWER,
 * as small circles. A touch is mapped to the cell under it by its distance and angle from the
 * centre. A touch inside the wheel stores that cell's colour and reports it to the listener. The
 * view is square, sized from its width.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small replacement for the colour-wheel library's view: a wheel of colour cells, hue around the
 * centre and saturation growing outwards in "density" rings. Touching it picks the cell under the
 * finger.
 */
public class ColorWheelView extends View {

    public enum WheelType { CIRCLE, FLOWER }

    private static final int SECTORS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelType wheelType = WheelType.CIRCLE;
    private int density = 8;
    private int selectedColor;
    private ColorSelectListener listener;

    public ColorWheelView(Context context) {
        super(context);
    }

    public void setWheelType(WheelType wheelType) {
        this.wheelType = wheelType;
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    private int cellColor(int ring, int sector) {
        return Color.HSVToColor(new float[]{sector * 360f / SECTORS, (ring + 1f) / density, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        float step = radius / density, sweep = 360f / SECTORS;
        // Outer rings first, so each inner ring is drawn over the middle of the one outside it.
        for (int ring = density - 1; ring >= 0; ring--) {
            float outer = step * (ring + 1);
            for (int sector = 0; sector < SECTORS; sector++) {
                paint.setColor(cellColor(ring, sector));
                if (wheelType == WheelType.FLOWER) {
                    double angle = Math.toRadians((sector + 0.5) * sweep);
                    float middle = outer - step / 2;
                    canvas.drawCircle(cx + (float) (middle * Math.cos(angle)),
                            cy + (float) (middle * Math.sin(angle)), step / 2, paint);
                } else {
                    canvas.drawArc(new RectF(cx - outer, cy - outer, cx + outer, cy + outer),
                            sector * sweep, sweep, true, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy) / (Math.min(getWidth(), getHeight()) / 2f);
        if (distance <= 1) {
            int ring = Math.min(density - 1, (int) (distance * density));
            // Angles grow clockwise on screen, as drawArc's do.
            int sector = (int) (((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360) / (360f / SECTORS));
            selectedColor = cellColor(ring, Math.min(SECTORS - 1, sector));
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
