/*
 * Works out the combined call status in CloudTalk.Session from the local and peer statuses, and
 * pushes the local status forward when the peer has moved on. Both methods read and write the
 * shared static session fields, so their result depends on those values at call time. The ordering
 * checks use CALL_STATUS.compareTo, which follows the enum's declaration order.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

/**
 * 协议分析工具类
 *
 */
public class AnalysisUtil {
    private final static String TAG = AnalysisUtil.class.getSimpleName();

    /**
     * 更新总的呼叫状态
     */
    public static void updateCallStatus() {
        // The branches are tried in priority order, and only the first that matches sets
        // callStatus: offline on either side comes before every other rule.
        if (CloudTalk.Session.localCallStatus.equals(CALL_STATUS.OFFLINE) || CloudTalk.Session.otherCallStatus.equals(CALL_STATUS.OFFLINE)) {
            CloudTalk.Session.callStatus = CALL_STATUS.OFFLINE;
        } else if (CloudTalk.Session.otherCallStatus.equals(CALL_STATUS.BUSY) && CloudTalk.Session.identity == IDENTITY.HOST) {
            CloudTalk.Session.callStatus = CALL_STATUS.BUSY;
        } else if (CloudTalk.Session.callStatus.compareTo(CALL_STATUS.INCALL) >= 0 &&
                (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INCALL) < 0 || CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INCALL) < 0)) {
            // If the combined status had reached INCALL or beyond but either side is now ordered
            // below INCALL, the call is treated as ended instead of dropping back to an earlier
            // stage.
            CloudTalk.Session.callStatus = CALL_STATUS.ENDCALL;
        } else if (CloudTalk.Session.callStatus.compareTo(CALL_STATUS.CONNECTING) >= 0 &&
                (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.CONNECTING) < 0 || CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.CONNECTING) < 0)) {
            // The same drop rule at the CONNECTING stage; it is only reached when the INCALL rule
            // above did not match.
            CloudTalk.Session.callStatus = CALL_STATUS.ENDCALL;
        } else if (CloudTalk.Session.localCallStatus.equals(CALL_STATUS.ENDCALL) || CloudTalk.Session.otherCallStatus.equals(CALL_STATUS.ENDCALL)) {
            CloudTalk.Session.callStatus = CALL_STATUS.ENDCALL;
        } else {
            // These ifs run in sequence and later ones overwrite earlier ones, so the last check
            // that holds decides the result. For example, if both sides pass the ONLINE and
            // CONNECTING checks but not INCALL, the result is CONNECTING. INIT needs only one
            // side; if no check holds, callStatus is left as it was.
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INIT) >= 0 || CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INIT) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.INIT;
            }
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.ONLINE) >= 0 && CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.ONLINE) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.ONLINE;
            }
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.CONNECTING) >= 0 && CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.CONNECTING) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.CONNECTING;
            }
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INCALL) >= 0 && CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INCALL) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.INCALL;
            }
        }
    }

    /**
     * 更新本地call状态<br>
     */
    public static void updateLocalCallStatus() {
        // The local status is forced to INCALL only when the peer is exactly INCALL, the local
        // status is ordered before INCALL, and the combined status is ONLINE, CONNECTING or
        // INCALL; callStatus itself is not recomputed here.
        if (CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INCALL) == 0 && CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INCALL) < 0 && SessionUtil.isOnlineStatus(CloudTalk.Session.callStatus)) {
            SessionUtil.setLocalCallStatus(CALL_STATUS.INCALL);
            LogUtil.i(TAG, "otherCallStatus:" + CloudTalk.Session.otherCallStatus + ", force to set localCallStatus:" + CloudTalk.Session.localCallStatus);
            LogUtil.s(TAG, "强制设置本地状态：" + CloudTalk.Session.localCallStatus);
        } else if (CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.ENDCALL) == 0 && CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.ENDCALL) < 0 && SessionUtil.isOnlineStatus(CloudTalk.Session.callStatus)) {
            SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);
            LogUtil.i(TAG, "otherCallStatus:" + CloudTalk.Session.otherCallStatus + ", force to set localCallStatus:" + CloudTalk.Session.localCallStatus);
            LogUtil.s(TAG, "强制设置本地状态：" + CloudTalk.Session.localCallStatus);
        }

    }

}
