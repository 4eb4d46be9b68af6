/*
 * Answers whether the device is on Wi-Fi: it asks NetWork.isNetworkAvailable first and only then
 * reads the active network's type.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class WifiUtil {
    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context) {
        if (!NetWork.isNetworkAvailable(context)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The legacy type constant is compared, so any active network other than Wi-Fi gives
        // false.
        return manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
