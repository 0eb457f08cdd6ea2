/*
 * Reads the display metrics through the application context, so AppInfoUtils.init must run first.
 */
package com.fenvabex.utils;

import android.util.DisplayMetrics;

public class ActivityUtils {

    public static DisplayMetrics getScreenMetrics() {
        return AppInfoUtils.getContext().getResources().getDisplayMetrics();
    }
}
