package com.fenvabex.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class MetaDataUtils {

    /**
     * The build stores numbers and booleans as such, so every value is turned into its string
     * form; a missing key gives null.
     */
    public static String getValueCaseToString(String key) {
        try {
            ApplicationInfo info = AppInfoUtils.getContext().getPackageManager()
                    .getApplicationInfo(AppInfoUtils.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data at all leaves metaData null, so looking up the key
            // alone would throw.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.E("meta-data " + key + " not found");
            return null;
        }
    }

    /**
     * True only for the value true; a missing key is false.
     */
    public static boolean getBooleanValue(String key) {
        // Boolean.parseBoolean ignores case and gives false for null, so "TRUE" counts as true and
        // a missing key as false.
        return Boolean.parseBoolean(getValueCaseToString(key));
    }
}
