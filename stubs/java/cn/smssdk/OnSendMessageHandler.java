// Stand-in for MobTech SMSSDK's OnSendMessageHandler (cn.smssdk): asked before a code is sent; true cancels the send.
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
