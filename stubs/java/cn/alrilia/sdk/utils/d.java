// Stand-in for the cn.alrilia verification SDK (obfuscated class utils.d): neutral values only; the code table is empty.
package cn.alrilia.sdk.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class d {

    public static String a(String s) {
        return "";
    }

    public static boolean b(Context context) {
        return false;
    }

    public static String b() {
        return "";
    }

    public static Map<String, String> a() {
        return Collections.emptyMap();
    }
}
