// Stand-in for the cn.alrilia verification SDK (obfuscated class b.b_2, the code check request): its setters chain; f() sends nothing.
package cn.alrilia.sdk.b;

import cn.alrilia.sdk.c_2;

public class b_2 {

    public b_2 b(String s) {
        return this;
    }

    public b_2 a(boolean flag) {
        return this;
    }

    public b_2 a(String s) {
        return this;
    }

    public b_2 a(c_2 callback) {
        return this;
    }

    public void f() {
    }
}
