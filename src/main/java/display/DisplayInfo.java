/*
 * Static holder that stays 0 until code assigns it.
 */
package display;

/**
 * Screen height in pixels, recorded by InstructionActivity.
 */
public class DisplayInfo {
    public static int screenHeight;
}
