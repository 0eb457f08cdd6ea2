/*
 * Debug logging under its own tag. It stays silent until setDebugMode(true) is called, and the
 * flag is static, so one setting covers every caller.
 */
package wj.utils;

import android.util.Log;

public class WJLog {

    private static final String TAG = "WJUtils";
    private static boolean sDebugMode = false;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Logged only in debug mode.
     */
    public static void LOGD(String msg) {
        if (sDebugMode) {
            Log.d(TAG, msg);
        }
    }
}
