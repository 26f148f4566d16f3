/*
 * Scales dp to pixels by the display density.
 */
package util;

import android.content.Context;

/**
 * Converts dp values to pixels by the display's density.
 */
public class DisplayUtils {

    public static float dpToPx(float dp, Context context) {
        // At density 2, 10 dp gives 20 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Treats the offset as dp.
     */
    public static float offsetToPx(int offset, Context context) {
        return dpToPx(offset, context);
    }
}
