/*
 * Checks connectivity through the system ConnectivityManager, which it reaches from the
 * application context.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppInfoUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, as when no network is up, counts as not connected.
        return info != null && info.isConnected();
    }
}
