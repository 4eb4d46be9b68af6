// Stand-in for the cn.alrilia verification SDK (obfuscated class utils.b): every check is false; b() does nothing.
package cn.alrilia.sdk.utils;

import android.content.Context;

public class b {

    public static boolean a(Context context) {
        return false;
    }

    public static boolean a() {
        return false;
    }

    public static void b() {
    }
}
