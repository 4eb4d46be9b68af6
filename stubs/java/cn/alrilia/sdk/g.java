// Stand-in for the cn.alrilia verification SDK (obfuscated class g, its settings store): keeps nothing; every read gives a neutral value,
// and f() gives "0", the setting under which CIAService.init() stops rather than starts the service.
package cn.alrilia.sdk;

import android.content.Context;

public class g {

    static boolean a;

    static void a(Context context) {
    }

    static boolean a(String key, boolean defValue) {
        return defValue;
    }

    static long a(String key) {
        return 0L;
    }

    static long g() {
        return 0L;
    }

    static String h() {
        return "";
    }

    static void b(String key, String value) {
    }

    static String f() {
        return "0";
    }
}
