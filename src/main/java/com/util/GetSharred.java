/*
 * Reads saved login values from the app's preferences, returning an empty string for any key that
 * was never stored.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All three getters read the private "pelvelor" store. The keys must match whatever writes them.
 */
public class GetSharred {
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        return preferences.getString("token", "");
    }

    public static String getPnumber(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        // The key here is phonenumber; token and secretnumber are the keys used by the other two
        // getters.
        return preferences.getString("phonenumber", "");
    }

    public static String getSnumber(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        return preferences.getString("secretnumber", "");
    }

}
