/*
 * Checks session and terminal ids against the current CloudTalk.Session and the session blacklist,
 * and sends callback messages to a terminal via SendCallBackDataAsync. It also classifies
 * CALL_STATUS values and sets the local and peer statuses that AnalysisUtil reads. All state lives
 * in shared static CloudTalk fields.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.SendCallBackDataAsync;

public class SessionUtil {
    private static final String TAG = SessionUtil.class.getSimpleName();
    /**
     * Accepts a positive id that matches the current session, or any positive id while no session
     * is set (sessid <= 0), unless the id is blacklisted. With sessid 0, id 5 passes if not
     * blacklisted; with sessid 7, id 5 fails.
     */
    public static boolean isSessionIdValid(int sessionId) {
        if (sessionId <= 0) {
            LogUtil.i(TAG, "sessionId <= 0");
            return false;
        }
        if (CloudTalk.Session.sessid > 0 && sessionId != CloudTalk.Session.sessid) {
            LogUtil.i(TAG, "sessionId NOT equals.");
            return false;
        }
        if (CloudTalk.sessionIdBlackList.contains(sessionId)) {
            LogUtil.i(TAG, "sessionId IN black list.");
            return false;
        }
        return true;
    }

    /**
     * The reverse of the match rule above: a new session id must differ from the current one,
     * while the positive-id and blacklist rules are the same.
     */
    public static boolean isNewSessionIdValid(int sessionId) {
        if (sessionId <= 0) {
            LogUtil.i(TAG, "sessionId <= 0");
            return false;
        }
        if (CloudTalk.Session.sessid > 0 && sessionId == CloudTalk.Session.sessid) {
            LogUtil.i(TAG, "exist sessionId.");
            return false;
        }
        if (CloudTalk.sessionIdBlackList.contains(sessionId)) {
            LogUtil.i(TAG, "sessionId IN black list.");
            return false;
        }
        return true;
    }

    /**
     * Zero counts as a valid terminal id; only negative ids are rejected.
     */
    public static boolean isTerminalIdValid(int terminalId) {
        if (terminalId < 0) {
            return false;
        }
        return true;
    }

    /**
     * 发送回调信息给指定终端.
     *
     * @param msg      信息
     * @param friendId 接收者ID
     */
    public static void sendCallbackMessage(Context ctx, String msg, int friendId) {
        // A null or empty message, or a negative id, is only logged and nothing is sent.
        if (TextUtils.isEmpty(msg) || !isTerminalIdValid(friendId)) {
            LogUtil.e(TAG, "msg:" + msg + ",friendId:" + friendId);
            return;
        }
        LogUtil.i(TAG, "Message To " + friendId + ", dataContent:" + msg);
        // Builds a packet with QoS on; execute runs the send on a worker thread, and onPostExecute
        // reports back on the main thread. Any code other than 0, including the -1 for a missing
        // packet, is logged as failure.
        new SendCallBackDataAsync(ctx, msg, friendId, true) {
            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    LogUtil.i(TAG, "onPostExecute SUCCESS");
                } else {
                    LogUtil.e(TAG, "onPostExecute FAIL");
                }
            }
        }.execute();
    }


    /**
     * Only CONNECTING and INCALL count as in-call; ONLINE does not.
     */
    public static boolean isInCallStatus(CALL_STATUS callStatus) {
        if (callStatus.equals(CALL_STATUS.CONNECTING)) {
            return true;
        } else if (callStatus.equals(CALL_STATUS.INCALL)) {
            return true;
        }
        return false;
    }

    /**
     * 设置本地呼叫状态.<br>
     * 如果传入参数为CALL_STATUS.ANY,不做修改
     *
     * @param status {@link CALL_STATUS}
     */
    public static void setLocalCallStatus(CALL_STATUS status) {
        // ANY acts as "leave unchanged", so callers can pass it to keep the current local status.
        if (status != CALL_STATUS.ANY) {
            CloudTalk.Session.localCallStatus = status;
        }

    }

    /**
     * 设置对端呼叫状态.
     *
     * @param status {@link CALL_STATUS}
     */
    public static void setOtherCallStatus(CALL_STATUS status) {
        if (status != CALL_STATUS.ANY) {
            CloudTalk.Session.otherCallStatus = status;
        }
    }

    /**
     * 呼叫状态是否是上线阶段<br>
     *
     * @param callStatus 呼叫状态
     */
    public static boolean isOnlineStatus(CALL_STATUS callStatus) {
        // ONLINE, CONNECTING and INCALL count as online; AnalysisUtil uses this as a gate before
        // forcing the local status.
        if (callStatus.equals(CALL_STATUS.ONLINE)) {
            return true;
        }
        return isInCallStatus(callStatus);
    }

    /**
     * 是否是通话结束或离线状态
     * @param callStatus 当前的呼叫状态
     * @return 是否是
     */
    public static boolean isEndCallStatus(CALL_STATUS callStatus) {
        // Both ENDCALL and OFFLINE count as ended, so a dropped connection is treated like a
        // finished call.
        if (callStatus.equals(CALL_STATUS.ENDCALL)) {
            return true;
        } else if (callStatus.equals(CALL_STATUS.OFFLINE)) {
            return true;
        }
        return false;
    }

}
