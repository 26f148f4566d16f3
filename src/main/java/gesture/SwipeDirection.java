/*
 * The four directions a fling is sorted into.
 */
package gesture;

/**
 * Direction of a fling, as handed to SwipeGestureListener.onSwipe.
 */
public enum SwipeDirection {
    up, down, left, right
}
