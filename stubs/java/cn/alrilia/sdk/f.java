// Stand-in for the cn.alrilia verification SDK (obfuscated class f): the app id and secret given to CIAService.init().
package cn.alrilia.sdk;

class f {

    final String a;
    final String b;

    f(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
