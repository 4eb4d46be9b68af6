// Stand-in for the cn.alrilia verification SDK (obfuscated class c.c, one verification session): starts nothing; its getters give null.
package cn.alrilia.sdk.c;

import android.content.Context;

import cn.alrilia.sdk.VerificationListener;

public class c {

    public c(Context context, VerificationListener l) {
    }

    public void a() {
    }

    public void b() {
    }

    public void b(String s) {
    }

    public void c(String s) {
    }

    public void d(String s) {
    }

    public void e(String s) {
    }

    public void f(String s) {
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public String f() {
        return null;
    }
}
