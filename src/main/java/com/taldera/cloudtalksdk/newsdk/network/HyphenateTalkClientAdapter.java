/*
 * Adapts the Hyphenate chat and call SDK (EMClient) to the ITalkClient interface. It covers SDK
 * setup, login, video and voice calls, media controls and a remote open-lock exchange. init must
 * run first: it sets call options, registers an incoming-call receiver and attaches three
 * listeners that drive the rest, and deinit removes them again. Call progress is coordinated
 * through the shared CloudTalk.Session fields (identity, localCallStatus, receivedTalkMessage,
 * sessid) and the local connectTalk flag, which the call-state listener, connectHost and the end
 * and reject methods all read and write. The open-lock exchange sends JSON command messages to
 * otherAccount, and replies are matched by session id.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultExCallback;
import com.taldera.cloudtalksdk.newsdk.common.OpenLockEventListener;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.McCallReceiver;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * One instance holds the state of a single call at a time: otherAccount, callRequestPushModel,
 * connectTalk and openLockCallback are overwritten by the next call or request rather than kept
 * per call.
 */
public class HyphenateTalkClientAdapter implements ITalkClient {
    private static final String TAG = HyphenateTalkClientAdapter.class.getSimpleName();
    private static final String FIELD_CMD = "CMD";
    private static final String FIELD_SESSION_ID = "SESSION_ID";
    private static final String FIELD_RESULT = "RESULT";
    private static final String FIELD_RESULT_TRUE = "TRUE";
    private static final String FIELD_RESULT_FALSE = "FALSE";
    /**
     * These action strings travel in the JSON action field and are compared with equals on the
     * receiving side, so both ends must use exactly these values.
     */
    private static final String CMD_REQUEST_OPEN_LOCK = "TALDERA_CMD_REQUEST_OPEN_LOCK";
    private static final String CMD_RESPONSE_OPEN_LOCK = "TALDERA_CMD_RESPONSE_OPEN_LOCK";

    /**
     * Invoked when the peer's open-lock request arrives for the current session; while it is null
     * such requests are dropped.
     */
    private OpenLockEventListener openLockEventListener;
    @Override
    public void setOpenLockEventListener(OpenLockEventListener onOpenLockEventListener) {
        this.openLockEventListener = onOpenLockEventListener;
    }


    /**
     * JSON shape of an open-lock command; Gson maps the field names action and sessionId directly,
     * so renaming a field changes the wire format seen by the peer.
     */
    class RequestOpenLock {
        String action;
        int sessionId;
        public RequestOpenLock(String action, int sessionId) {
            this.action = action;
            this.sessionId = sessionId;
        }
    }

    /**
     * Adds the boolean result to the request shape, so a reply also parses as a RequestOpenLock;
     * that is how onCmdMessageReceived reads action and sessionId before it knows which kind of
     * message it holds.
     */
    class ResponseOpenLock extends RequestOpenLock{
        boolean result;
        public ResponseOpenLock(String action, int sessionId, boolean result) {
            super(action, sessionId);
            this.result = result;
        }
    }
    /**
     * 环信的广播接收类
     */
    private McCallReceiver mMcCallReceiver;

    /**
     * 注册广播接收类
     *
     * @param context
     */
    private void registerCallReceiver(Context context) {
        // The null check keeps repeated registration from adding the receiver twice;
        // unregisterCallReceiver resets the field so a later init can register again.
        if (mMcCallReceiver == null) {
            mMcCallReceiver = new McCallReceiver();
            IntentFilter callFilter = new IntentFilter();
            // The action comes from the SDK's call manager rather than a constant, so the filter
            // follows whatever broadcast the SDK uses for incoming calls.
            String ACTION_INCOMING_CALL = EMClient.getInstance().callManager().getIncomingCallBroadcastAction();
            LogUtil.i(TAG, "action: " + ACTION_INCOMING_CALL);
            callFilter.addAction(ACTION_INCOMING_CALL);
            context.registerReceiver(mMcCallReceiver, callFilter);
            LogUtil.i(TAG, "registerReceiver mMcCallReceiver");
        }
    }

    /**
     * 反注册广播接收类
     *
     * @param context
     */
    private void unregisterCallReceiver(Context context) {
        if (mMcCallReceiver != null) {
            LogUtil.i(TAG, "unregisterReceiver mMcCallReceiver");
            context.unregisterReceiver(mMcCallReceiver);
            // Clearing the reference lets registerCallReceiver run again and keeps a second
            // unregister from reaching the platform, which throws for a receiver that is not
            // registered.
            mMcCallReceiver = null;
        }
    }

    /**
     * Push payload of the latest video call, reused together with otherAccount when
     * NETWORK_DISCONNECTED redials.
     */
    private CallRequestPushModel callRequestPushModel;
    /**
     * Peer account for the current call, set by makeVideoCall, makeVoiceCall or setOtherAccount;
     * it is the only sender whose command messages are accepted and the destination of open-lock
     * messages.
     */
    private String otherAccount;
    /**
     * Guards init against repeating setup; it stays false when init runs outside the main process.
     */
    private boolean sdkInited = false;
    /**
     * True once the call has been answered locally or reported ACCEPTED; connectHost returns early
     * while it is set, and rejectCall and endCall reset it.
     */
    private boolean connectTalk = false;
    /**
     * Kept from init so deinit can unregister the receiver with the same context.
     */
    private Context mContext;

    /**
     * 环信连接状态变化监听器
     */
    private EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            LogUtil.i(TAG, "EMConnectionListener onConnected");
        }

        @Override
        public void onDisconnected(int errorCode) {
            LogUtil.i(TAG, "EMConnectionListener onDisconnected errorCode:" + errorCode);
        }
    };

    /**
     * 环信消息监听器
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            LogUtil.i(TAG, "EMMessageListener onMessageReceived");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            LogUtil.i(TAG, "EMMessageListener onCmdMessageReceived");
            // Commands are ignored unless a login exists and the local call status counts as
            // in-call, so open-lock traffic outside a call never reaches the listener or the
            // callback.
            if (!isLogined()) {
                LogUtil.i(TAG, "NOT logined, return.");
                return;
            }
            if (!SessionUtil.isInCallStatus(CloudTalk.Session.localCallStatus)) {
                LogUtil.i(TAG, "LOCAL call status:" + CloudTalk.Session.localCallStatus + ", NOT in call, return.");
                return;
            }
            // Only the last message of the batch is handled, so earlier commands delivered in the
            // same batch are dropped; a null or empty list does nothing.
            if (list != null && list.size() > 0) {
                EMMessage message = list.get(list.size() - 1);
                String from = message.getFrom();
                // A sender that differs from otherAccount, compared case-insensitively, is
                // rejected, and so is every message while no peer account is set.
                if (otherAccount == null || from == null || !otherAccount.equalsIgnoreCase(from)) {
                    LogUtil.w(TAG, "CMD message from:" + from + " NOT from other account:" + otherAccount + ", return.");
                    return;
                }
                EMCmdMessageBody messageBody = (EMCmdMessageBody) message.getBody();
                String json = messageBody.action();

                Gson gson = new Gson();
                // The body is read first as a request, which yields action and sessionId for
                // either kind of command; a reply's result field is not read at this step.
                RequestOpenLock requestOpenLock = gson.fromJson(json, RequestOpenLock.class);
                int sessionId = requestOpenLock.sessionId;
                String action = requestOpenLock.action;

                LogUtil.i(TAG, "action:" + action +",sessionId:" + sessionId + ",json:" + json);
                // A command for another session, for example sessionId 7 while
                // CloudTalk.Session.sessid is 8, is discarded.
                if (sessionId != CloudTalk.Session.sessid) {
                    LogUtil.w(TAG, "Session ID NOT valid.");
                    return;
                }

                if (action.equals(CMD_REQUEST_OPEN_LOCK)) { // 申请远程开门
                    if (openLockEventListener != null) {
                        openLockEventListener.onOpenLockEvent();
                    }
                } else if (action.equals(CMD_RESPONSE_OPEN_LOCK)) { // 远程开门结果
                    // Parsing the same JSON again as a reply picks up the result field that the
                    // first parse skipped.
                    ResponseOpenLock response = gson.fromJson(json, ResponseOpenLock.class);
                    boolean result = response.result;
                    if (openLockCallback != null) {
                        if (result) {
                            openLockCallback.success();
                        } else {
                            openLockCallback.fail();
                        }
                        // The callback is one-shot: clearing it means a duplicate reply for the
                        // same session produces no second success or fail.
                        openLockCallback = null;
                    }
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
            LogUtil.i(TAG, "EMMessageListener onMessageRead");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
            LogUtil.i(TAG, "EMMessageListener onMessageDelivered");
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
            LogUtil.i(TAG, "EMMessageListener onMessageChanged");
        }
    };

    /**
     * 环信通话状态变化监听器
     */
    private EMCallStateChangeListener callStateChangeListener = new EMCallStateChangeListener() {

        // Drives call progress from SDK call states; only the CONNECTING, CONNECTED, ACCEPTED and
        // NETWORK_DISCONNECTED cases act, the others only log.
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            LogUtil.i(TAG, "callState:" + callState + ",error:" + error);
            LogUtil.s(TAG, "EM状态：" + callState + "，状态：" + error);
            switch (callState) {
                case IDLE:
                    LogUtil.i(TAG, "call in the idle state");
                    break;
                case CONNECTING:
                    LogUtil.i(TAG, "try to reach the peers");
                    // Voice is paused while the call is still being set up, so no audio is sent
                    // before the talk is established; resumeVoiceTransfer must be called later to
                    // restore it.
                    pauseVoiceTransfer();
                    break;
                case CONNECTED:
                    LogUtil.i(TAG, "the peers has gotten connected but the call was not accepted by the receiver");
                    // A called device answers by itself once the peers connect; the connectTalk
                    // check keeps it from answering twice if CONNECTED is reported again.
                    if (CloudTalk.Session.identity == IDENTITY.CALLED && !connectTalk) {
                        LogUtil.i(TAG, "call defaultConnectHost");
                        HyphenateTalkClientAdapter.this.defaultConnectHost();
                    }
                    break;
                case RINGING:
                    LogUtil.i(TAG, "indicate an incoming call");
                    break;
                case ANSWERING:
                    LogUtil.i(TAG, "answering the incoming call");
                    break;
                case ACCEPTED:
                    LogUtil.i(TAG, "the receiver has accepted the call");
                    // If the local side has not yet entered INCALL, voice stays paused even after
                    // acceptance, so audio starts only once it is resumed.
                    if (!CloudTalk.Session.localCallStatus.equals(CALL_STATUS.INCALL)) { // 未进入通话状态，就暂停发语音
                        pauseVoiceTransfer();
                    }
                    // Setting both flags makes a later connectHost return true without calling
                    // answerCall again.
                    CloudTalk.Session.receivedTalkMessage = true;
                    connectTalk = true;
                    LogUtil.i(TAG, "force to connectHost OK");
                    break;
                case NETWORK_UNSTABLE:
                    LogUtil.i(TAG, "网络不稳定");
                    break;
                case NETWORK_NORMAL:
                    LogUtil.i(TAG, "网络正常");
                    break;
                case DISCONNECTED:
                    LogUtil.i(TAG, "已挂断");
                    break;
                case NETWORK_DISCONNECTED:
                    LogUtil.i(TAG, "TALK disconnected, identity:" + CloudTalk.Session.identity);
                    // Only the host redials, and only while the local status is CONNECTING or
                    // INCALL; a called device or a host in any other status lets the call drop.
                    if (CloudTalk.Session.identity == IDENTITY.HOST) {
                        if (CloudTalk.Session.localCallStatus.equals(CALL_STATUS.CONNECTING)
                                || CloudTalk.Session.localCallStatus.equals(CALL_STATUS.INCALL)) {
                            LogUtil.i(TAG, "TALK disconnected, remake Call:" + otherAccount + ",callRequestPushModel:" + callRequestPushModel);
                            // The redial goes through makeVideoCall with the stored account and
                            // push model, which stores them again before dialing.
                            makeVideoCall(otherAccount, callRequestPushModel);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** 获取当前进程的名字
     *
     * @param context
     * @param pID 进程的id
     * @return
     */
    private String getAppName(Context context, int pID) {
        // Walks the running processes, returns the name of the one whose pid matches, and returns
        // null when none matches.
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            // The application lookup runs before the name is stored, so for a process whose name
            // is not an installed package name, such as a secondary process with a colon suffix,
            // the lookup throws, the exception is swallowed and null is returned.
            try {
                if (info.pid == pID) {
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 初始化SDK
     *
     * @return
     */
    @Override
    public boolean init(Context context) {
        LogUtil.i(TAG, "init");
        // After a successful setup, a further call returns true without touching the SDK, so
        // listeners and the receiver are attached only once.
        if (sdkInited) {
            return true;
        }
        // Stored before the process check, so deinit has a context even when init returns false.
        this.mContext = context;

        // 让环信sdk只在主进程初始化，service 进程不进行初始化
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(context, pid);
        LogUtil.i(TAG, "process app name : " + processAppName);

        // Setup runs only when the current process name equals the package name; any other
        // process, or a null name, returns false and leaves sdkInited false so a later call tries
        // again.
        if ((processAppName != null) && processAppName.equalsIgnoreCase(context.getPackageName())){
            //sdk初始化
            EMOptions options = new EMOptions();
            options.setAppKey("YOUR_ORG_NAME#YOUR_APP_NAME");
            // With auto-login off, a session exists only after login is called.
            options.setAutoLogin(false);
            EMClient.getInstance().init(context, options);
            EMClient.getInstance().setDebugMode(false);//关闭SDK的调试日志

            // 视频通话特殊设置
            EMClient.getInstance().callManager().getCallOptions().setVideoResolution(320, 240);
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(256);
            EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(80);
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(25);

            // 注册广播
            registerCallReceiver(context);

            LogUtil.i(TAG, "addConnectionListener:" + connectionListener);
            // The listeners are added only after the SDK is initialized above, and deinit removes
            // these same instances, so they must stay fields rather than be recreated.
            EMClient.getInstance().addConnectionListener(connectionListener);

            LogUtil.i(TAG, "addCallStateChangeListener:" + callStateChangeListener);
            EMClient.getInstance().callManager().addCallStateChangeListener(callStateChangeListener);

            LogUtil.i(TAG, "addMessageListener:" + messageListener);
            EMClient.getInstance().chatManager().addMessageListener(messageListener);

            sdkInited = true;
            return true;
        } else {
            LogUtil.e(TAG, "enter the service process!");
            return false;
        }
    }

    /**
     * 反初始化SDK
     *
     * @return
     */
    @Override
    public boolean deinit() {
        LogUtil.i(TAG, "deinit");
        // Does nothing when setup never completed, yet still returns true; after teardown, init
        // can run the full setup again.
        if (sdkInited) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateChangeListener);
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);

            // 反注册
            unregisterCallReceiver(mContext);

            sdkInited = false;
        }
        return true;
    }

    @Override
    public boolean isConnected() {
        // Reports the SDK's current server connection, unlike isLogined, which asks whether a
        // login was made before.
        return EMClient.getInstance().isConnected();
    }

    /**
     * 判断是否已经登录过
     *
     * @return
     */
    @Override
    public boolean isLogined() {
        //表示此用户已经登录过
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 创建新用户
     *
     * @param username
     * @param password
     * @return
     */
    @Override
    public boolean createAccount(String username, String password){
        // The SDK call either completes or throws, so true means the account was created; any
        // HyphenateException becomes false.
        try {
            EMClient.getInstance().createAccount(username, password);
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     * @param callback
     */
    @Override
    public boolean login(String userName, String password, final IResultExCallback callback) {
        LogUtil.i(TAG, "login userName:" + userName);
        // The SDK logs in asynchronously, so this method returns true at once and the real outcome
        // arrives through callback.
        EMClient.getInstance().login(userName, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                LogUtil.i(TAG, "isLogined:" + isLogined() + ",isConnected:" + isConnected());
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "onError cod:" + code + ", msg:" + msg);
                // Code 202 also raises ES_LOCAL_ACCOUNT_ERROR on the global status listener before
                // falling through to fail; code 200, logged as already logged in, is reported as
                // success and returns before fail.
                if (code == 202) {
                    // 通知：环信账号登录出错
                    if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                        CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.ES_LOCAL_ACCOUNT_ERROR);
                    }
                } else if (code == 200) {
                    LogUtil.e(TAG, "USER_ALREADY_LOGIN, return success");
                    if (callback != null) {
                        callback.success();
                    }
                    return;
                }
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress is passed on unchanged; the status text is dropped.
                if (callback != null) {
                    callback.progress(progress);
                }
            }
        });

        return true;
    }

    /**
     * 登出
     *
     * @return 是否成功
     */
    @Override
    public boolean logout() {
        LogUtil.i(TAG, "logout");
        // Only a zero return counts as a successful logout.
        int ret = EMClient.getInstance().logout(true);
        LogUtil.i(TAG, "ret:"+ret);
        return ret == 0;
    }

    /**
     * 进行视频通话
     *
     * @param username
     * @return
     */
    @Override
    public boolean makeVideoCall(String username, CallRequestPushModel callRequestPushModel) {
        LogUtil.i(TAG, "makeVideoCall username:" + username + ",pushModel:" + callRequestPushModel);
        // Saved before dialing, so they are kept even when dialing throws, and
        // NETWORK_DISCONNECTED redials with them.
        this.callRequestPushModel = callRequestPushModel;
        this.otherAccount = username;
        try {
            Gson gson = new Gson();
            // The push model is serialized by Gson and passed as the call's extra string, so the
            // receiving side must parse the same JSON shape.
            String json = gson.toJson(callRequestPushModel);
            EMClient.getInstance().callManager().makeVideoCall(username, json);
            return true;
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 进行语音通话
     *
     * @param username
     * @return
     */
    @Override
    public boolean makeVoiceCall(String username) {
        LogUtil.i(TAG, "makeVoiceCall username:" + username);
        // Unlike makeVideoCall, this leaves callRequestPushModel unchanged, so a later redial uses
        // the model from the last video call.
        this.otherAccount = username;
        try {
            EMClient.getInstance().callManager().makeVoiceCall(username);
            return true;
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通话设置播放视频的SurfaceView
     *
     * @param localSurface
     * @param oppositeSurface
     */
    @Override
    public void setSurfaceView(LocalSurfaceView localSurface, OppositeSurfaceView oppositeSurface) {
        // Hands both views directly to the call manager, which renders local and remote video into
        // them.
        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
    }

    /**
     * 连接通话
     *
     * @return
     */
    @Override
    public boolean defaultConnectHost() {
        LogUtil.i(TAG, "defaultConnectHost receivedTalkMessage:" + CloudTalk.Session.receivedTalkMessage + ",connectTalk:" + connectTalk);
        // Forces receivedTalkMessage to true first so the guard in connectHost passes; the
        // call-state listener uses this for automatic answering on CONNECTED.
        CloudTalk.Session.receivedTalkMessage = true;
        return connectHost();
    }

    @Override
    public boolean connectHost() {
        LogUtil.i(TAG, "connectHost receivedTalkMessage:" + CloudTalk.Session.receivedTalkMessage + ",connectTalk:" + connectTalk);
        // Without a received talk message the call is not answered and false is returned.
        if (!CloudTalk.Session.receivedTalkMessage) {
            LogUtil.i(TAG, "receivedTalkMessage is false, return");
            return false;
        }

        // Once answered, further calls return true without asking the SDK again.
        if (connectTalk) {
            LogUtil.i(TAG, "connectTalk is OK, return");
            return true;
        }

        try {
            // connectTalk is set only after answerCall succeeds, so a failed answer, such as
            // EMNoActiveCallException when no call is active, can be retried.
            EMClient.getInstance().callManager().answerCall();
            connectTalk = true;
            LogUtil.i(TAG, "connectHost OK");
            return true;
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 接听
     *
     */
    @Override
    public boolean answerCall() {
        return true;
    }

    /**
     * 拒绝接听
     *
     * @return
     */
    @Override
    public boolean rejectCall() {
        LogUtil.i(TAG, "rejectCall");
        // The flag is cleared before the SDK call, so even if rejecting throws, a later
        // connectHost will try to answer again.
        connectTalk = false;
        try {
            EMClient.getInstance().callManager().rejectCall();
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * 结束通话
     *
     * @return
     */
    @Override
    public boolean endCall() {
        LogUtil.i(TAG, "endCall");
        // Cleared first, so the next call starts unanswered whether or not endCall throws.
        connectTalk = false;
        try {
            EMClient.getInstance().callManager().endCall();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 暂停声音
     *
     * @return
     */
    @Override
    public boolean pauseVoiceTransfer() {
        LogUtil.i(TAG, "pauseVoiceTransfer");
        try {
            // The call-state listener uses this while a call is connecting or not yet in call;
            // resumeVoiceTransfer restores audio.
            EMClient.getInstance().callManager().pauseVoiceTransfer();
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 恢复声音
     *
     * @return
     */
    @Override
    public boolean resumeVoiceTransfer() {
        LogUtil.i(TAG, "resumeVoiceTransfer");
        try {
            // The call-state listener never resumes voice itself, so this must be called once the
            // local status reaches in-call, or the peer hears nothing.
            EMClient.getInstance().callManager().resumeVoiceTransfer();
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 暂停视频
     *
     * @return
     */
    @Override
    public boolean pauseVideoTransfer() {
        LogUtil.i(TAG, "pauseVideoTransfer");
        try {
            // SDK failures are reported as false rather than thrown; resumeVideoTransfer restores
            // the picture.
            EMClient.getInstance().callManager().pauseVideoTransfer();
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 恢复视频
     *
     * @return
     */
    @Override
    public boolean resumeVideoTransfer() {
        LogUtil.i(TAG, "resumeVideoTransfer");
        try {
            // Counterpart of pauseVideoTransfer; a HyphenateException yields false.
            EMClient.getInstance().callManager().resumeVideoTransfer();
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 转换摄像头
     */
    @Override
    public void switchCamera() {
        // Switches the camera through the call manager; no result is returned.
        EMClient.getInstance().callManager().switchCamera();

    }

    @Override
    public void setResolution(int width, int height) {
    }

    @Override
    public void setVideoBitrate(int bitrate) {
    }

    /**
     * Pending callback for one open-lock request; each new request replaces it, and the first
     * matching reply clears it.
     */
    IResultCallback openLockCallback;
    @Override
    public void requestOpenLock(IResultCallback callback) {
        LogUtil.i(TAG, "requestOpenLock otherAccount:" + otherAccount);
        // Stored before sending, so even a fast reply finds it; a second request before a reply
        // overwrites the first callback, which then never completes.
        this.openLockCallback = callback;
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);

        Gson gson = new Gson();
        // The payload pairs the request action with the current session id, for example sessionId
        // 12 when sessid is 12; the peer drops it if its own session id differs.
        String json = gson.toJson(new RequestOpenLock(CMD_REQUEST_OPEN_LOCK, CloudTalk.Session.sessid));
        LogUtil.i(TAG, "json:" + json);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(json);
        String toUsername = otherAccount;// 发送给某个人
        // Sent as a one-to-one chat command to otherAccount, so a peer must already be set by a
        // call or by setOtherAccount.
        cmdMsg.setTo(toUsername);

        cmdMsg.addBody(cmdBody);
        // The send is not awaited and no delivery status is observed, so the callback completes
        // only through a reply command.
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    @Override
    public void responseOpenLock(boolean result) {
        LogUtil.i(TAG, "responseOpenLock result:" + result + ",otherAccount:" + otherAccount);
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);

        Gson gson = new Gson();
        // The reply carries the local session id and the result, for example action
        // TALDERA_CMD_RESPONSE_OPEN_LOCK, sessionId 12 and result true, which the requester's
        // listener turns into success or fail.
        String json = gson.toJson(new ResponseOpenLock(CMD_RESPONSE_OPEN_LOCK, CloudTalk.Session.sessid, result));
        LogUtil.i(TAG, "json:" + json);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(json);
        String toUsername = otherAccount;// 发送给某个人
        cmdMsg.setTo(toUsername);

        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * 照相
     *
     * @param photoPath
     */
    @Override
    public void takePicture(String photoPath) {
        LogUtil.i(TAG, "takePicture:" + photoPath);
        File file = new File(photoPath);
        // Creates missing parent folders so the SDK can write the picture to the given path.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        EMClient.getInstance().callManager().getVideoCallHelper().takePicture(photoPath);
    }

    /**
     * 设置通话对方的账号
     *
     * @param account
     */
    @Override
    public void setOtherAccount(String account) {
        // Replacing the account also changes which peer's command messages are accepted and where
        // open-lock messages are sent.
        this.otherAccount = account;
    }

    @Override
    public String getOtherAccount() {
        return otherAccount;
    }
}
