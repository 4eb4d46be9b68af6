/*
 * Logs errors under one fixed tag, only while the static debug flag is true.
 */
package com.veltavan.autolayout.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AUTO_LAYOUT";

    public static boolean debug = false;

    public static void e(String msg) {
        if (debug)
            Log.e(TAG, msg);
    }

}
