/*
 * Converts density-independent lengths to pixels using the display density of the application
 * context.
 */
package com.fenvabex.utils;

public class ConvertUtils {

    /**
     * Rounds to the nearest pixel.
     */
    public static int dip2px(float dip) {
        float density = AppInfoUtils.getContext().getResources().getDisplayMetrics().density;
        // Example: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.0, which the cast turns into 28.
        return (int) (dip * density + 0.5f);
    }
}
