// Stand-in for the cn.alrilia verification SDK (obfuscated class b.d, a settings request): sends nothing.
package cn.alrilia.sdk.b;

public class d {

    public void f() {
    }
}
