/*
 * Sorts each fling into one of four 90-degree sectors and returns whatever the subclass's onSwipe
 * returns.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into one of four directions by the angle from its first to its last point.
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public abstract boolean onSwipe(SwipeDirection direction);

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without the first event no direction can be measured, so the fling is left unhandled.
        if (e1 == null) {
            return false;
        }
        // Screen y grows downwards, so it is flipped to get the usual counter-clockwise angle.
        double angle = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        // atan2 returns -180 to 180; this maps it to 0 to 360, so a downward fling's -90 becomes
        // 270.
        angle = (angle + 360) % 360;
        if (angle >= 45 && angle < 135) {
            return onSwipe(SwipeDirection.up);
        } else if (angle >= 135 && angle < 225) {
            return onSwipe(SwipeDirection.left);
        } else if (angle >= 225 && angle < 315) {
            return onSwipe(SwipeDirection.down);
        }
        // Reached for angles of 315 and above or below 45, such as a flat rightward fling at 0.
        return onSwipe(SwipeDirection.right);
    }
}
