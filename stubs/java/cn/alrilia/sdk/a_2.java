// Stand-in for the cn.alrilia verification SDK (obfuscated class a_2): the error thrown when CIAService is used before init().
package cn.alrilia.sdk;

public class a_2 extends RuntimeException {

    public a_2(String message) {
        super(message);
    }
}
