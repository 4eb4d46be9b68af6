/*
 * Implements the SDK's call operator as a lazily created singleton between the app and
 * CloudTalkClient's IM client (signalling) and talk client (media). init must run first: it
 * initializes both clients and registers listeners that turn IM pushes into queued CallInfo
 * entries, a session id and queued status messages in the shared CloudTalk.Session state. login
 * chains three asynchronous steps: IM login, an auth exchange and talk login. Only the last
 * success marks the operator logged in and starts the call service. Call control either delegates
 * to the talk client or sends Gson-serialized models through SessionUtil.sendCallbackMessage, and
 * the status reports and queries require a valid session id and terminal ids. requestOpenLock,
 * uploadImage and downloadImage read their asynchronous result from a CdiNetNotifyType before
 * returning.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.CALL_TYPE;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.IOperator;
import com.taldera.cloudtalksdk.newsdk.common.IResultAex0Callback;
import com.taldera.cloudtalksdk.newsdk.common.IResultAex1Callback;
import com.taldera.cloudtalksdk.newsdk.common.IResultAex2Callback;
import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultExCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.common.OnCloudTalkStatusChangedListener;
import com.taldera.cloudtalksdk.newsdk.common.OpenLockEventListener;
import com.taldera.cloudtalksdk.newsdk.common.RealtimeTask;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.config.SdkConfig;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportRequestModel;
import com.taldera.cloudtalksdk.newsdk.network.CloudTalkClient;
import com.taldera.cloudtalksdk.newsdk.network.IImClient;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.InterfaceServer;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.RequestModel;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimerFlagsMapUtil;
import com.taldera.cloudtalksdk.newsdk.utils.CdiNetNotifyType;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.NetWorkUtils;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance is the path that also registers the instance with CloudTalkClient so it receives the
 * client's callbacks; an instance made directly with new is not registered.
 */
public class CloudTalkOperator implements IOperator {
    private static final String TAG = CloudTalkOperator.class.getSimpleName();
    /**
     * Created on the first getInstance call and never cleared in this class.
     */
    private static CloudTalkOperator instance;
    /**
     * Set true only after the talk login succeeds inside login; every login failure path and
     * logout set it back to false.
     */
    private boolean logined = false;
    /**
     * Stored by init and passed to every SessionUtil.sendCallbackMessage, InterfaceServer and
     * NetWorkUtils call; it is null until init runs, and deinit leaves it set.
     */
    private Context mContext;
    /**
     * Holds the outcome of the last init or deinit and is exposed through isInited; isClientInited
     * does not read it.
     */
    private boolean inited = false;

    public static CloudTalkOperator getInstance() {
        if (instance == null) {
            instance = new CloudTalkOperator();
            // Registration happens only in the branch that creates the instance, so
            // CloudTalkClient is handed the operator once, on first use.
            CloudTalkClient.getInstance().setOperator(instance);
        }
        return instance;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    /**
     * Lets other code override the flag that login and logout otherwise maintain.
     */
    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    @Override
    public boolean init(Context context) {
        LogUtil.i(TAG, "init");
        mContext = context;
        // CloudTalk.reset runs before either client init, so the shared CloudTalk state is reset
        // even when a client init below fails.
        CloudTalk.reset();
        // The IM client is initialized before the talk client; if either fails, inited stays false
        // and none of the three listeners below are registered.
        if (!CloudTalkClient.getInstance().getImClient().init(context)) {
            LogUtil.e(TAG, "IM module init failed, return");
            inited = false;
            return false;
        }
        if (!CloudTalkClient.getInstance().getTalkClient().init(context)) {
            LogUtil.e(TAG, "Talk module init failed, return");
            inited = false;
            return false;
        }

        // Incoming activation push: copies its fields into a CallInfo marked FROM_IM and
        // VIDEO_CALL and queues it on CloudTalk.Session.callParamses; a null push is ignored.
        CloudTalkClient.getInstance().setOnActivateRequestListener(new IImClient.OnActivateRequestListener() {
            @Override
            public void onActivateRequest(CallRequestPushModel callRequestModel) {
                LogUtil.i(TAG, "onActivateRequest callRequestModel:" + callRequestModel);
                if (callRequestModel != null) {
                    String areaid = callRequestModel.getAreaid();
                    String addr = callRequestModel.getAddr();
                    String mcallname = callRequestModel.getMcallname();
                    // Session id, zcternid and the talk account are the fields
                    // startCallFromKeepAlive later reads from a CallInfo to adopt the session and
                    // reply to the caller.
                    int sessionId = callRequestModel.getSessid();
                    long timestamp = callRequestModel.getTimestamp();
                    int zcternid = callRequestModel.getZcternid();
                    String talkAccount = callRequestModel.getHxacount();
                    CallInfo callParams = new CallInfo();
                    callParams.setAddr(addr);
                    callParams.setAreaid(areaid);
                    callParams.setFrom(CallInfo.FROM_ENUM.FROM_IM);
                    callParams.setMcallname(mcallname);
                    callParams.setUpdataTimeMs(timestamp);
                    callParams.setCallType(CALL_TYPE.VIDEO_CALL);
                    callParams.setSessid(sessionId);
                    callParams.setZcternid(zcternid);
                    callParams.setTalkAcount(talkAccount);
                    // The online timestamp is refreshed before queuing, so it moves even if the
                    // put below is interrupted.
                    CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();
                    LogUtil.i(TAG, "callParams:" + callParams);
                    try {
                        // put can throw InterruptedException; in that case this CallInfo is
                        // dropped after the stack trace is printed.
                        CloudTalk.Session.callParamses.put(callParams);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        CloudTalkClient.getInstance().setOnActivateResponseListener(new IImClient.OnActivateResponseListener() {
            /**
             * 激活(呼叫请求)推送的回包
             */
            @Override
            public void onActivateResponse(CallResponseModel bean) {
                LogUtil.i(TAG, "onActivateResponse bean:" + bean);
                // Only a response arriving while no valid session id is held sets it, and only
                // then is the ACTIVATE_SIGN timer stopped; later responses while a valid id is
                // held change nothing.
                if (!SessionUtil.isSessionIdValid(CloudTalk.Session.sessid)) {
                    CloudTalk.Session.sessid = bean.getSessid();
                    LogUtil.i(TAG, "set sessid:" + CloudTalk.Session.sessid);
                    ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.ACTIVATE_SIGN, true);
                }
            }
        });
        // Replies to queryStatus arrive here; each talk-queue entry is appended to
        // callStatusMessages, and the online timestamp is refreshed only when that put succeeds.
        CloudTalkClient.getInstance().setOnPullResponseListener(new IImClient.OnPullResponseListener() {
            @Override
            public void querySuccess(PullResponseModel.TalkqueueBean bean) {
                LogUtil.i(TAG, "setOnPullResponseListener querySuccess size:" + CloudTalk.Session.callStatusMessages.size() + ", bean:" + bean);
                try {
                    CloudTalk.Session.callStatusMessages.put(bean);
                    CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(GLOBAL_STATUS errCode) {

            }
        });
        // inited becomes true only after both clients initialized and all three listeners are set.
        inited = true;
        return true;
    }

    /**
     * Returns true unconditionally, so in every caller below the not-initialized branch is not
     * taken; the inited flag is reached only through isInited.
     */
    private boolean isClientInited() {
        return true;
    }

    @Override
    public boolean deinit() {
        LogUtil.i(TAG, "deinit");
        inited = false;
        CloudTalkService.getInstance().stopSessionService();
        CloudTalkService.getInstance().stopCallService();
        CloudTalkClient.getInstance().getImClient().deinit();
        CloudTalkClient.getInstance().getTalkClient().deinit();
        return false;
    }

    @Override
    public boolean login(final String addr, final String areaid, String serverAddr, int port, String phone, int oem, final String token, final IResultAex2Callback<LoginResult, Integer> callback) {
        LogUtil.i(TAG, "login serverAddr:" + serverAddr + ", port:" + port + ", addr:" + addr + ",areaid:" + areaid + ",phone:" + phone);
        if (!isClientInited()) {//客户端未初始化
            logined = false;
            if (callback != null) {
                callback.fail(-7);
            }
            return false;
        }
        // The server address, local account and oem are set before the IM login call, so they are
        // in place when the asynchronous callbacks run.
        CloudTalkClient.getInstance().getImClient().setServerAddress(serverAddr, port);
        CloudTalk.localAccount = phone;
        CloudTalk.oem = oem;
        boolean result = CloudTalkClient.getInstance().getImClient().login(phone, "IM_PASSWORD_PLACEHOLDER", new IResultAex0Callback<LoginResult>() {
            @Override
            public void success(final LoginResult loginResult) {
                LogUtil.i(TAG, "IM login success loginResult:" + loginResult);
                // Auth starts only after the IM login succeeds, since its reply is delivered
                // through the IM client's auth response listener.
                auth(addr, areaid, phone, token, new IResultAex1Callback<Integer>() {
                    @Override
                    public void success() {
                        LogUtil.i(TAG, "IM auth success");
                        // The talk-client account and password are both the lower-cased phone;
                        // e.g. phone "AB12" logs in as "ab12" with password "ab12".
                        final String account = phone.toLowerCase();
                        final String password = phone.toLowerCase();
                        CloudTalkClient.getInstance().getTalkClient().login(account, password, new IResultExCallback() {
                            @Override
                            public void progress(int progress) {

                            }

                            @Override
                            public void success() {
                                LogUtil.i(TAG, "TALK login success loginResult:" + loginResult);
                                reportRequest(true, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                                LogUtil.i(TAG, "localCallStatus1:" + CloudTalk.Session.localCallStatus);
                                // Enum compareTo follows declaration order: a status declared
                                // before ONLINE or after BUSY is reset to ONLINE, while statuses
                                // from ONLINE to BUSY inclusive are kept, so a login during an
                                // active state does not overwrite it.
                                if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.ONLINE) < 0 ||
                                        CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.BUSY) > 0) {
                                    SessionUtil.setLocalCallStatus(CALL_STATUS.ONLINE);
                                }
                                LogUtil.i(TAG, "localCallStatus2:" + CloudTalk.Session.localCallStatus);
                                // The call service starts and logined turns true only on this
                                // path, so a failure at any earlier step leaves the operator
                                // logged out.
                                CloudTalkService.getInstance().startCallService();
                                logined = true;
                                // localTernid comes from the IM login result; reportRequest,
                                // queryStatus, reportActivateResponse and the image calls all
                                // check it later.
                                CloudTalk.localTernid = loginResult.getUserId();
                                LogUtil.i(TAG, "localTernid:" + CloudTalk.localTernid);
                                if (callback != null) {
                                    callback.success(loginResult);
                                }
                            }

                            @Override
                            public void fail() {
                                // On talk login failure an account is created with the same
                                // lower-cased credentials, but this attempt still fails: the IM
                                // client is logged out, status goes OFFLINE and the callback gets
                                // -1.
                                LogUtil.i(TAG, "TALK login fail");
                                String account = phone.toLowerCase();
                                String password = phone.toLowerCase();
                                boolean result = CloudTalkClient.getInstance().getTalkClient().createAccount(
                                        account, password);
                                LogUtil.i(TAG, "createAccount result:" + result);
                                reportRequest(false, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                                CloudTalkClient.getInstance().getImClient().logout();
                                SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
                                logined = false;
                                if (callback != null) {
                                    callback.fail(-1);
                                }

                            }
                        });
                    }

                    @Override
                    public void fail(Integer code) {
                        LogUtil.i(TAG, "IM auth fail:" + code);
                        int errorCode = -5;
                        reportRequest(false, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                        CloudTalkClient.getInstance().getImClient().logout();
                        SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
                        logined = false;
                        if (callback != null) {
                            // map the auth status to the login error code
                            switch (code) {
                                case 0:
                                    errorCode = -2;
                                    break;
                                case 2:
                                    errorCode = -3;
                                    break;
                                case 3:
                                    errorCode = -4;
                                    break;
                                case 4:
                                    errorCode = -5;
                                    break;
                                case 5:
                                    errorCode = -6;
                                    break;
                            }
                            callback.fail(errorCode);
                        }
                    }
                });
            }

            @Override
            public void fail() {
                // IM login failure has no IM session to log out; otherwise it reports and resets
                // state like the later failures and passes -1.
                LogUtil.i(TAG, "IM login fail");
                reportRequest(false, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
                logined = false;
                if (callback != null) {
                    callback.fail(-1);
                }
            }
        });
        return result;
    }

    /**
     * Addresses starting with "M" succeed at once without any request. All others send an auth
     * request and wait for the reply on CloudTalkClient's auth response listener.
     */
    private void auth(String addr, String areaid, String phone, String token, final IResultAex1Callback<Integer> callback) {
        LogUtil.i(TAG, "auth addr:" + addr + ",areaid:" + areaid + ",phone:" + phone);
        if (addr != null && addr.startsWith("M")) {
            //门口机
            if (callback != null) {
                callback.success();
            }
            LogUtil.i(TAG, "Not Auth for Doorway machine");
            return;
        }
        // The request is sent before the reply listener is set on CloudTalkClient; the listener is
        // set again on each auth call.
        AuthRequestModel model = new AuthRequestModel(40, addr, areaid, phone, token);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(model), 0);
        CloudTalkClient.getInstance().setOnAuthResponseListener(new IImClient.OnAuthResponseListener() {
            @Override
            public void onAuthResponse(AuthResponseModel bean) {
                LogUtil.i(TAG, "onAuthResponse bean:" + bean);
                // A null reply fails with 2, status 1 succeeds, and every other status is passed
                // unchanged to login's mapping.
                if (bean == null) {
                    if (callback != null) {
                        callback.fail(2);
                    }
                } else {
                    int status = bean.getStatus();
                    if (status == 1) {
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        if (callback != null) {
                            callback.fail(status);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean logout() {
        LogUtil.i(TAG, "logout");
        logined = false;
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        // Detaches the app listener installed by setOnCloudTalkStatusChangedListener before the
        // services are stopped.
        CloudTalk.onCloudTalkStatusChangedListener.setStub(null);
        CloudTalkService.getInstance().stopSessionService();
        CloudTalkService.getInstance().stopCallService();
        // result starts true. The IM logout result replaces it, and the talk logout, attempted
        // only while the talk client reports a login, is ANDed in, so false from either makes the
        // whole call false.
        boolean result = true;
        if (CloudTalkClient.getInstance().getImClient() != null) {
            result = CloudTalkClient.getInstance().getImClient().logout();
        }

        if (CloudTalkClient.getInstance().getImClient() != null && CloudTalkClient.getInstance().getTalkClient().isLogined()) {
            result &= CloudTalkClient.getInstance().getTalkClient().logout();
        }
        // Reported after both logouts; reportRequest drops it unless a valid session id and both
        // terminal ids are set.
        reportRequest(true, ACTION.LOGOUT_SIGN, SdkConfig.SERVER_IM_ID);
        SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
        return result;
    }

    /**
     * Delegates to the talk client; the log marks this as the called side's connect step.
     */
    public boolean connectHost() {
        LogUtil.i(TAG, "connectHost");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().connectHost();
        LogUtil.s(TAG, "被叫执行连接操作：" + result);
        return result;
    }

    /**
     * Delegates the answer to the talk client and returns its result unchanged.
     */
    public boolean answerCall() {
        LogUtil.i(TAG, "answerCall");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().answerCall();
        LogUtil.s(TAG, "被叫执行接听操作：" + result);
        return result;
    }

    public boolean endCall() {
        LogUtil.i(TAG, "endCall");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        // The talk-client hang-up runs first; its result is then reported to the peer under the
        // action chosen below.
        Boolean result = CloudTalkClient.getInstance().getTalkClient().endCall();
        // HANGUP_SIGN is the default. The caller (HOST) not yet INCALL by callStatus sends
        // CANCEL_SIGN, and the called side not yet INCALL by localCallStatus sends REJECT_SIGN.
        // E.g. a called side still ringing rejects, while one already INCALL hangs up.
        ACTION action = ACTION.HANGUP_SIGN;
        if (CloudTalk.Session.identity == IDENTITY.HOST) {//主叫端挂断
            if (CloudTalk.Session.callStatus != CALL_STATUS.INCALL) {//还没接通，取消呼叫操作
                action = ACTION.CANCEL_SIGN;
            }
        } else {//被呼叫端操作
            if (CloudTalk.Session.localCallStatus != CALL_STATUS.INCALL) {//还有振铃提示，拒接
                action = ACTION.REJECT_SIGN;
                LogUtil.s(TAG, "主叫执行拒接操作");
            }
        }
        LogUtil.i(TAG, "action:" + action);
        if (action.equals(ACTION.CANCEL_SIGN)) {
            LogUtil.s(TAG, "主叫执行取消呼叫操作");
        } else if (action.equals(ACTION.REJECT_SIGN)) {
            LogUtil.s(TAG, "主叫执行拒接操作");
        } else {
            LogUtil.s(TAG, "执行挂断操作");
        }
        // The report goes to CloudTalk.Session.otherTernid, and ENDCALL is set right after,
        // whether or not the hang-up succeeded.
        reportRequest(result, action, CloudTalk.Session.otherTernid);
        //通话结束，修改会话状态
        SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);

        // stop the session service after a 3s delay
        new RealtimeTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                LogUtil.i(TAG, "doInBackground wait 3s");
                try {
                    // The sleep runs in doInBackground, so endCall returns without waiting; an
                    // interrupted sleep still proceeds to stop the session service.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CloudTalkService.getInstance().stopSessionService();
                LogUtil.i(TAG, "end stopSessionService.");
                return 1;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                LogUtil.i(TAG, "onPostExecute");
            }
        }.execute();
        // Returns the talk client's hang-up result; the report, the status change and the delayed
        // stop happen whatever it is.
        return result;
    }

    public boolean requestOpenLock(final IResultCallback callback) {
        LogUtil.i(TAG, "requestOpenLock");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        final CdiNetNotifyType mNotify = new CdiNetNotifyType();
        // A fresh notifier per call; the success callback stores 1 and the failure callback stores
        // 0.
        mNotify.ClearNotifyCommType();
        // The app callback fires whenever the talk client answers. The returned boolean reflects
        // only what the notifier read within its 2000 ms call gives, and is true only when that
        // read yields 1.
        CloudTalkClient.getInstance().getTalkClient().requestOpenLock(new IResultCallback() {
            @Override
            public void success() {
                mNotify.SetNotifyCommType(1);
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail() {
                mNotify.SetNotifyCommType(0);
                if (callback != null) {
                    callback.fail();
                }
            }
        });
        // wait up to 2s for the result
        return mNotify.GetNotifyCommType(2000).intValue() == 1;
    }

    /**
     * Returns true once the result is passed to the talk client; any outcome of that call is not
     * reported back here.
     */
    public boolean responseOpenLock(boolean result) {
        LogUtil.i(TAG, "responseOpenLock result:" + result);
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        CloudTalkClient.getInstance().getTalkClient().responseOpenLock(result);
        return true;
    }

    public void setSurfaceView(LocalSurfaceView localSurface, OppositeSurfaceView oppositeSurface) {
        LogUtil.i(TAG, "setSurfaceView");
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getTalkClient().setSurfaceView(localSurface, oppositeSurface);
    }

    /**
     * Stores the app listener in CloudTalk's stub; logout clears it again.
     */
    public void setOnCloudTalkStatusChangedListener(OnCloudTalkStatusChangedListener listener) {
        LogUtil.i(TAG, "setOnCloudTalkStatusChangedListener " + listener);
        CloudTalk.onCloudTalkStatusChangedListener.setStub(listener);
    }

    /**
     * Looks up the talk account to call over HTTP via InterfaceServer; the answer reaches only
     * callback, as the account string or a GLOBAL_STATUS failure.
     */
    public void requestCalledAccount(String addr, String areaid, String mac, final IResultAex2Callback<String, GLOBAL_STATUS> callback) {
        LogUtil.i(TAG, "requestCalledAccount addr:" + addr + ", areaid:" + areaid + ", mac:" + mac);
        if (!isClientInited()) {//客户端未初始化
            if (callback != null) {
                callback.fail(GLOBAL_STATUS.ES_LOCAL_SDK_INIT_FAIL);
            }
            return;
        }
        RequestModel model = new RequestModel();
        model.putCtl("cloudtask");
        model.putAct("index");
        // house is areaid and addr concatenated with no separator, e.g. areaid "A1" and addr
        // "0101" give "A10101".
        model.put("house", areaid + addr);
        model.put("usergroup_code", areaid);
        model.put("r_type", 1);
        model.put("mac", mac);

        RequestCallBack<String> handler = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(TAG, "onStart");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i(TAG, "onSuccess, responseInfo:" + responseInfo);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    // A body that is not JSON or lacks key_number throws JSONException and is
                    // reported as ES_INTERRUPT_BY_NETWORK_REASON, the same code an HTTP failure
                    // gets.
                    String callCloudTalkAccount = json.getString("key_number");
                    if (callback != null) {
                        callback.success(callCloudTalkAccount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.fail(GLOBAL_STATUS.ES_INTERRUPT_BY_NETWORK_REASON);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                LogUtil.e(TAG, "onFailure msg:" + msg);
                if (callback != null) {
                    callback.fail(GLOBAL_STATUS.ES_INTERRUPT_BY_NETWORK_REASON);
                }
            }

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "onFinish");
            }
        };
        InterfaceServer.getInstance().requestInterface(mContext, model, handler);
    }

    /**
     * Returns true once the call request is handed to SessionUtil; otherAccount is only logged and
     * not sent.
     */
    public boolean activate(String addr, String areaid, String mcallname, String localAccount, String otherAccount) {
        LogUtil.i(TAG, "activate addr:" + addr + ", areaid:" + areaid + ", mcallname:" + mcallname + ", localAccount:" + localAccount + ", otherAccount:" + otherAccount);
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        LogUtil.s(TAG, "发送激活指令");
        // The session id for this request arrives later through onActivateResponse, and
        // makeVideoCall refuses to dial until it has been set.
        callRequest(addr, areaid, mcallname,localAccount);
        return true;
    }

    public void switchCamera() {
        LogUtil.i(TAG, "switchCamera");
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getTalkClient().switchCamera();
    }

    /**
     * 关闭相机，对方将看不到本地视频。
     */
    public boolean closeCamera() {
        LogUtil.i(TAG, "closeCamera");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().pauseVideoTransfer();
        LogUtil.s(TAG, "执行关闭相机操作：" + result);
        return result;
    }

    /**
     * 打开相机
     */
    public boolean openCamera() {
        LogUtil.i(TAG, "openCamera");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().resumeVideoTransfer();
        LogUtil.s(TAG, "执行打开相机操作：" + result);
        return result;
    }

    /**
     * 关闭麦克风，对方将听不到本地音频
     */
    public boolean closePickup() {
        LogUtil.i(TAG, "closePickup");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().pauseVoiceTransfer();
        LogUtil.s(TAG, "执行关闭拾音操作：" + result);
        return result;
    }

    /**
     * 打开麦克风
     */
    public boolean openPickup() {
        LogUtil.i(TAG, "openPickup");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().resumeVoiceTransfer();
        LogUtil.s(TAG, "执行打开拾音操作：" + result);
        return result;
    }

    public boolean makeVideoCall(String addr, String areaid, String mcallname, String localAccount, String calledAddress) {
        LogUtil.i(TAG, "makeVideoCall calledAddress:" + calledAddress + ",addr:" + addr + ",areaid:" + areaid + ",mcallname:" + mcallname + ",localAccount:" + localAccount);
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        LogUtil.i(TAG, "makeVideoCall sessid:" + CloudTalk.Session.sessid);
        // Without the session id stored by onActivateResponse no call is placed and false is
        // returned.
        if (!SessionUtil.isSessionIdValid(CloudTalk.Session.sessid)) {
            LogUtil.i(TAG, "invalid sessid, return");
            return false;
        }
        // Builds the same model type that onActivateRequest reads fields from, carrying the
        // current session id and local terminal id; 36 is also the first argument callRequest
        // passes.
        CallRequestPushModel pushModel = new CallRequestPushModel(36, addr, areaid, mcallname, CloudTalk.Session.sessid, CloudTalk.localTernid, localAccount);
        boolean result = CloudTalkClient.getInstance().getTalkClient().makeVideoCall(calledAddress, pushModel);
        LogUtil.i(TAG, "makeVideoCall result:" + result);
        LogUtil.s(TAG, "拨号，返回" + (result ? "成功" : "失败"));
        return result;
    }

    /**
     * Uploads the image at path for the current session; the boolean comes from the notifier and
     * the app callback is told separately.
     */
    public boolean uploadImage(String path, final IResultCallback callback) {
        LogUtil.i(TAG, "uploadImage path:" + path);
        int sessid = CloudTalk.Session.sessid;
        // The session and terminal checks run before the init guard; if either fails, false is
        // returned and the callback is never called.
        if (!SessionUtil.isSessionIdValid(sessid) ||
                !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "sessid is NULL, return");
            return false;
        }
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        final CdiNetNotifyType mNotify = new CdiNetNotifyType();
        mNotify.ClearNotifyCommType();
        NetWorkUtils.uploadImage(mContext, sessid, path, new IResultAex2Callback<ResponseInfo<String>, String>() {
            @Override
            public void success(ResponseInfo<String> responseInfo) {
                LogUtil.i(TAG, "uploadImage success result:" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    // Only a JSON status of exactly 1 stores 1 and succeeds; any other status, or
                    // a body that fails to parse, stores 0 and fails.
                    if (json.getInt("status") == 1) {
                        mNotify.SetNotifyCommType(1);
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        mNotify.SetNotifyCommType(0);
                        if (callback != null) {
                            callback.fail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mNotify.SetNotifyCommType(0);
                    if (callback != null) {
                        callback.fail();
                    }
                }
            }

            @Override
            public void fail(String t) {
                LogUtil.i(TAG, "uploadImage fail result:" + t);
                mNotify.SetNotifyCommType(0);
                if (callback != null) {
                    callback.fail();
                }
            }
        });
        // wait up to 5s for the result
        return mNotify.GetNotifyCommType(5000).intValue() == 1;
    }

    /**
     * Fetches the image for the current session; the url goes to callback, while the boolean only
     * says whether the server status was 1.
     */
    public boolean downloadImage(final IResultAex0Callback<String> callback) {
        LogUtil.i(TAG, "downloadImage");
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) ||
                !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "sessid is NULL, return");
            return false;
        }
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        final CdiNetNotifyType mNotify = new CdiNetNotifyType();
        mNotify.ClearNotifyCommType();
        NetWorkUtils.downloadImage(mContext, sessid, new IResultAex2Callback<ResponseInfo<String>, String>() {
            @Override
            public void success(ResponseInfo<String> responseInfo) {
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    if (status == 1) {
                        if (callback != null) {
                            // The url is read only when a callback exists; if it is missing,
                            // JSONException sends the flow to the catch, which stores 0 and calls
                            // fail.
                            String url = json.getString("url");
                            callback.success(url);
                        }
                    } else {
                        if (callback != null) {
                            callback.fail();
                        }
                    }
                    // The raw server status is stored, so only status 1 makes the method return
                    // true; e.g. status 2 stores 2 and the method returns false.
                    mNotify.SetNotifyCommType(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mNotify.SetNotifyCommType(0);
                    if (callback != null) {
                        callback.fail();
                    }
                }
            }

            @Override
            public void fail(String t) {
                LogUtil.i(TAG, "downloadImage fail result:" + t);
                mNotify.SetNotifyCommType(0);
                if (callback != null) {
                    callback.fail();
                }
            }
        });
        // wait up to 5s for the result
        return mNotify.GetNotifyCommType(5000).intValue() == 1;
    }

    public void setOpenLockEventListener(OpenLockEventListener listener) {
        LogUtil.i(TAG, "setOpenLockEventListener listener:" + listener);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getTalkClient().setOpenLockEventListener(listener);
    }

    /**
     * 呼叫请求
     */
    public void callRequest(String addr, String areaid, String mcallname, String localAccount) {
        // Sent without any session check, with 0 as the last argument as in auth and queryStatus;
        // the session id is filled in later by onActivateResponse.
        CallRequestModel model = new CallRequestModel(36, addr, areaid, mcallname,localAccount);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(model), 0);
    }

    /**
     * 查询呼叫状态
     */
    public void queryStatus() {
        // Sends the current local call status; replies come back through the pull listener
        // registered in init and are queued on callStatusMessages.
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) ||
                !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "queryStatus params invalid, return sessid:" + sessid + ",localTernid:" + CloudTalk.localTernid);
            return;
        }
        PullRequestModel model = new PullRequestModel(37, sessid, CloudTalk.Session.localCallStatus);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(model), 0);
    }

    /**
     * 向friendId上报忙碌状态
     */
    @Override
    public void reportBusy(int sessid, int friendId) {
        // Validates the passed sessid with a plain sessid <= 0 test rather than the current
        // session's id, and always reports BUSY to friendId.
        if (sessid <= 0 ||
                !SessionUtil.isTerminalIdValid(friendId)) {
            LogUtil.e(TAG, "reportBusy params invalid, return sessid:" + sessid + ",friendId:" + friendId);
            return;
        }
        LogUtil.i(TAG, "reportBusy sessid:" + sessid + ",friendId:" + friendId);
        PullRequestModel model = new PullRequestModel(37, sessid, CALL_STATUS.BUSY);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(model), friendId);

    }

    /**
     * 上报激活状态
     */
    public void reportActivateResponse(int friendId) {
        // Reads the current session id, which is why startCallFromKeepAlive sets it before calling
        // here; the report always carries status 1 with the ACTIVATE_SIGN code.
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) ||
                !SessionUtil.isTerminalIdValid(friendId) ||
                !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "reportActivateResponse params invalid, return sessid:" + sessid + ",friendId:" + CloudTalk.localTernid);
            return;
        }
        LogUtil.s(TAG, "发送响应激活消息");
        ReportRequestModel model = new ReportRequestModel(38, 1, ACTION.ACTIVATE_SIGN.CODE, sessid, CloudTalk.localTernid);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(model), friendId);
    }

    /**
     * 上报当前状态
     */
    public void reportRequest(boolean status, ACTION action, int ternid) {
        // If any of the three ids is invalid, the report is dropped after logging; e.g. with no
        // valid session id, the login and logout reports send nothing.
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) ||
                !SessionUtil.isTerminalIdValid(ternid) ||
                !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "reportRequest params invalid, return sessid:" + sessid + ",friendId:" + CloudTalk.localTernid);
            return;
        }
        LogUtil.i(TAG, "reportRequest status:" + status + ",action:" + action + ",sessid:" + sessid + ",ternid:" + ternid);
        // true becomes 1 and false becomes 0 in the model; 38 is the same first argument
        // reportActivateResponse uses.
        int intStatus = status ? 1 : 0;
        ReportRequestModel model = new ReportRequestModel(38, intStatus, action.CODE, sessid, CloudTalk.localTernid);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(model), ternid);

    }

    /**
     * 请求对方视频
     */
    public boolean requestVideo() {
        LogUtil.i(TAG, "requestVideo");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        LogUtil.s(TAG, "发起请求对方视频指令");
        return true;
    }

    /**
     * 请求对方音频
     */
    public boolean requestVoice() {
        LogUtil.i(TAG, "requestVoice");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        LogUtil.s(TAG, "发起请求对方音频指令");
        return true;
    }

    /**
     * Read by startCallFromKeepAlive when it sets up CONNECT_TIMEOUT, so a new value applies only
     * to calls started afterwards.
     */
    public void setConnectTimeout(long timeout) {
        LogUtil.i(TAG, "setConnectTimeout:" + timeout);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalk.Session.connectTimeout = timeout;
    }

    public void setCallTimeout(long timeout) {
        LogUtil.i(TAG, "setCallTimeout:" + timeout);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalk.Session.callTimeout = timeout;
    }

    public void setWaitAnswerTimeout(long timeout) {
        LogUtil.i(TAG, "setWaitAnswerTimeout:" + timeout);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalk.Session.waitAnswerTimeout = timeout;
    }

    /**
     * Forwarded to the IM client; isNetworkConnected queries the same IM client.
     */
    public void setNetworkConnected(boolean connected) {
        LogUtil.i(TAG, "setNetworkConnected:" + connected);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getImClient().setNetworkConnected(connected);
    }

    public void takePicture(String path) {
        LogUtil.i(TAG, "takePicture:" + path);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getTalkClient().takePicture(path);
    }

    public void setOtherAccount(String otherAcount) {
        LogUtil.i(TAG, "setOtherAccount:" + otherAcount);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getTalkClient().setOtherAccount(otherAcount);
    }

    /**
     * Adopts a queued incoming call: takes over its session, marks this side as CALLED, arms the
     * connect timeout, replies to the caller and starts the session service, in that order.
     */
    public void startCallFromKeepAlive(CallInfo callBean) {
        LogUtil.i(TAG, "startCallFromKeepAlive:" + callBean);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        // sessid must be set before reportActivateResponse below, which reads
        // CloudTalk.Session.sessid.
        CloudTalk.Session.sessid = callBean.getSessid();
        CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();
        LogUtil.i(TAG, "new Session ID:" + CloudTalk.Session.sessid + ",new lastLocalOnlineTimeStamp:" + CloudTalk.Session.lastLocalOnlineTimeStamp);
        // CALLED sends endCall into its called-side branch, where a still-ringing call reports
        // REJECT_SIGN.
        CloudTalk.Session.identity = IDENTITY.CALLED;
        setOtherAccount(callBean.getTalkAcount());
        LogUtil.s(TAG, "从后台转入一个新的呼叫");
        LogUtil.s(TAG, "设置连接超时，超时时间：" + CloudTalk.Session.connectTimeout);
        // Uses the connectTimeout current at this moment; if the flag fires, the status listener
        // receives NS_CALLED_NO_ANSWER.
        ActionTimeoutFlagsesUtil.put("CONNECT_TIMEOUT", new TimeoutFlags("CONNECT_TIMEOUT", CloudTalk.Session.connectTimeout, new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "CONNECT TIMEOUT");
                if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALLED_NO_ANSWER);
                }
            }
        }));
        // The activation reply goes to the CallInfo's zcternid, and the session service starts
        // last.
        getInstance().reportActivateResponse(callBean.getZcternid());
        CloudTalkService.getInstance().startSessionService();
    }

    /**
     * Rejects only calls whose session id is in sessionIdBlackList; any other CallInfo passes,
     * even one for the session already in progress.
     */
    public boolean isValidNewCall(CallInfo callInfo) {
        LogUtil.i(TAG, "isValidNewCall:" + callInfo);
        LogUtil.i(TAG, "sessionIdBlackList:" + CloudTalk.sessionIdBlackList);
        if (CloudTalk.sessionIdBlackList.contains(callInfo.getSessid())) {
            LogUtil.i(TAG, "sessionId IN black list.");
            return false;
        }
        return true;
    }

    public boolean isNetworkConnected() {
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        return CloudTalkClient.getInstance().getImClient().isNetworkConnected();
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    public boolean defaultConnectHost() {
        LogUtil.i(TAG, "defaultConnectHost");
        if (!isClientInited()) {//客户端未初始化
            return false;
        }
        return CloudTalkClient.getInstance().getTalkClient().defaultConnectHost();
    }

    /**
     * Ends the talk-client call directly, without the peer report, the ENDCALL status or the
     * delayed session-service stop that endCall performs.
     */
    public void forceCloseCamera() {
        LogUtil.i(TAG, "forceCloseCamera");
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalkClient.getInstance().getTalkClient().endCall();
    }

    public void setDroppedTime(long time) {
        LogUtil.i(TAG, "setDroppedTime:" + time);
        if (!isClientInited()) {//客户端未初始化
            return;
        }
        CloudTalk.Session.offlineTimeMs = time;
    }
}
