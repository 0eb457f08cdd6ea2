/*
 * Writes debug, error and info messages to the Android log, all under one fixed tag.
 */
package com.fenvabex.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "fenvabex";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }
}
