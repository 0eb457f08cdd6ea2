/*
 * Shows short toasts on the application context, so no activity is needed.
 */
package com.fenvabex.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppInfoUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
