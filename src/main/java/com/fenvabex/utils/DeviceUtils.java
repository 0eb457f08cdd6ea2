/*
 * Device queries made through the application context: connectivity is passed on to NetworkUtils,
 * and the ID is read from the secure settings.
 */
package com.fenvabex.utils;

import android.provider.Settings;

public class DeviceUtils {

    public static boolean isNetworkConnected() {
        return NetworkUtils.isInternetConnected();
    }

    /**
     * The device's ANDROID_ID, which needs no permission.
     */
    public static String getDeviceIdV2() {
        return Settings.Secure.getString(AppInfoUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
