// Stand-in for the cn.alrilia verification SDK's VerificationListener: hears each state of a verification.
package cn.alrilia.sdk;

public interface VerificationListener {

    void onStateChange(int code, String info, String sessionId);
}
