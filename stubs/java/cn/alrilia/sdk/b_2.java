// Stand-in for the cn.alrilia verification SDK (obfuscated class b_2): hands one verification outcome to the listener.
package cn.alrilia.sdk;

class b_2 implements Runnable {

    private final VerificationListener l;
    private final int code;
    private final String info;
    private final String sessionId;

    b_2(VerificationListener l, int code, String info, String sessionId) {
        this.l = l;
        this.code = code;
        this.info = info;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        l.onStateChange(code, info, sessionId);
    }
}
