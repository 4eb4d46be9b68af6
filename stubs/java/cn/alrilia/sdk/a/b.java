// Stand-in for the cn.alrilia verification SDK (obfuscated class a.b, CIAService's service manager): does nothing.
package cn.alrilia.sdk.a;

import android.app.Service;

public class b {

    public b(Service service) {
    }

    public void a() {
    }

    public void a(Service service) {
    }

    public void b(Service service) {
    }

    public void c(Service service) {
    }
}
