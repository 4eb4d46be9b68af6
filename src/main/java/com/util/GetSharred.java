package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All three getters read the private "pelvelor" store. The keys must match whatever writes them.
 */
public class GetSharred {
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        // A missing key yields "" rather than null.
        String Token = preferences.getString("token", "");
        return Token;
    }

    public static String getPnumber(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        String number = preferences.getString("phonenumber", "");
        return number;
    }

    public static String getSnumber(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        String number = preferences.getString("secretnumber", "");
        return number;
    }

}
