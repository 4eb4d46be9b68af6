// Stand-in for the cn.alrilia verification SDK (obfuscated class b.g, a device report request): sends nothing.
package cn.alrilia.sdk.b;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    public void f() {
    }
}
