// Stand-in for the cn.alrilia verification SDK (obfuscated class c_2): the reply handler of a code check sent to the service; this
// stand-in sends none, so it only holds the listener and session.
package cn.alrilia.sdk;

public class c_2 {

    final VerificationListener l;
    final String sessionId;

    c_2(VerificationListener l, String sessionId) {
        this.l = l;
        this.sessionId = sessionId;
    }
}
