// Stand-in for the cn.alrilia verification SDK (obfuscated class b.f, the device id source): the id is empty.
package cn.alrilia.sdk.b;

import android.content.Context;

public class f {

    public static f a(Context context) {
        return new f();
    }

    public String a() {
        return "";
    }
}
