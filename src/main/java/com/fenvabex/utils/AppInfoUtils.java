package com.fenvabex.utils;

import android.content.Context;

/**
 * Holds the application context, set once when the application starts, for every helper here.
 */
public class AppInfoUtils {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context rather than the given one, so an activity passed here is
        // not held.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Manifest meta-data as a string; null when the key is missing.
     */
    public static String getMetaDataString(String key) {
        return MetaDataUtils.getValueCaseToString(key);
    }
}
