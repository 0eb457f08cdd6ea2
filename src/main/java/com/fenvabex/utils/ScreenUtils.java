/*
 * Reports an activity's orientation as an int, read from its current resource configuration.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtils {

    /**
     * The activity's current orientation: 1 portrait, 0 landscape.
     */
    public static int getActivityScreenOrientation(Activity activity) {
        // Every value other than portrait maps to 0, including an undefined orientation.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }
}
