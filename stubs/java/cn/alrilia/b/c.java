// Stand-in for the cn.alrilia verification SDK (obfuscated class cn.alrilia.b.c, its logger): writes nothing.
package cn.alrilia.b;

public class c {

    public static void a(String message) {
    }
}
