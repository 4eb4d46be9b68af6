/*
 * Shares one client object that creates the IM and talk adapters on first use and routes messages
 * from the server to registered listeners. Activate responses, pull responses, report responses
 * and report requests are all turned into a TalkqueueBean and passed to
 * onPullResponseListener.querySuccess. The pull and report handlers pass a message on only when
 * its session id is non-negative and equal to CloudTalk.Session.sessid. Pull responses and report
 * requests are also dropped once the local call status is ENDCALL. Each listener is null until its
 * setter is called, and a message aimed at a null listener is only logged.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IOperator;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportResponseModel;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import net.openmob.mobileimsdk.android.utils.BeanConvertor;

public class CloudTalkClient {

    private static final String TAG = CloudTalkClient.class.getSimpleName();

    /**
     * Holds the shared client; it stays null until the first getInstance call.
     */
    private static CloudTalkClient instance;

    private IImClient imClient;
    private ITalkClient talkClient;
    private IOperator operator;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static CloudTalkClient getInstance() {
        if (null == instance) {
            instance = new CloudTalkClient();
        }

        return instance;
    }

    /**
     * Creates the MobileImSdk adapter on first use and keeps it for later calls.
     */
    public IImClient getImClient() {
        if (null == imClient) {
            imClient = new MobileImSdkImClientAdapter();
        }

        return imClient;
    }

    /**
     * Creates the Hyphenate adapter on first use and keeps it for later calls.
     */
    public ITalkClient getTalkClient() {
        if (null == talkClient) {
            talkClient = new HyphenateTalkClientAdapter();
        }

        return talkClient;
    }

    /**
     * onPullResponseListener receives the results of every handler except auth and
     * activate-request, so replacing it redirects almost all call-state updates.
     */
    private IImClient.OnPullResponseListener onPullResponseListener = null;
    private IImClient.OnActivateResponseListener onActivateResponseListener = null;
    private IImClient.OnActivateRequestListener onActivateRequestListener = null;
    private IImClient.OnAuthResponseListener onAuthResponseListener = null;

    public void setOnActivateRequestListener(IImClient.OnActivateRequestListener listener) {
        onActivateRequestListener = listener;
    }

    public void setOnActivateResponseListener(IImClient.OnActivateResponseListener listener) {
        onActivateResponseListener = listener;
    }

    public void setOnPullResponseListener(IImClient.OnPullResponseListener listener) {
        onPullResponseListener = listener;
    }


    /**
     * Passes the push model through as it is, with no session or call-status check.
     */
    public void processOnActivateRequest(CallRequestPushModel callRequestPushModel) {
        LogUtil.i(TAG, "processOnActivateRequest callRequestPushModel:" + callRequestPushModel);
        if (null != onActivateRequestListener) {
            onActivateRequestListener.onActivateRequest(callRequestPushModel);
        }
    }

    /**
     * Notifies the activate listener first, then converts the same response so that the pull
     * listener also receives it. The conversion runs even when the activate listener is null.
     */
    public void processOnActivateResponse(CallResponseModel callResponseModel) {
        LogUtil.i(TAG, "processOnActivateResponse callResponseModel:" + callResponseModel);
        if (null != onActivateResponseListener) {
            onActivateResponseListener.onActivateResponse(callResponseModel);
        }

        // 转换为TalkqueueBean，统一通过拉取回调通知
        PullResponseModel.TalkqueueBean bean = new PullResponseModel.TalkqueueBean();
        BeanConvertor.convertCallResponseModelToTalkqueueBean(callResponseModel, bean);
        if (null != onPullResponseListener) {
            onPullResponseListener.querySuccess(bean);
        } else {
            LogUtil.w(TAG, "onPullResponseListener == null");
        }
    }

    public void processOnPullResponse(PullResponseModel pullResponseModel) {
        LogUtil.i(TAG, "processOnPullResponse pullResponseModel:" + pullResponseModel);

        // A pull response that arrives after the local call has ended is dropped without any
        // listener callback, including failure callbacks.
        if (CloudTalk.Session.localCallStatus == CALL_STATUS.ENDCALL) {
            // 收到远端的PULL响应时，本地通话已被释放
            LogUtil.i(TAG, "LOCAL call status:" + CALL_STATUS.ENDCALL + " return.");
            return;
        }

        // Both ids must be non-negative and equal. For example, local 5 and received 5 is
        // accepted, while local 5 and received 6 is rejected. A local id of -1 is rejected even if
        // the received id is also -1.
        if (CloudTalk.Session.sessid >= 0
                && pullResponseModel.getSessid() >= 0
                && CloudTalk.Session.sessid == pullResponseModel.getSessid()
                ) {
            PullResponseModel.TalkqueueBean bean = pullResponseModel.getTalkqueue();
            if (null != bean) {
                if (null != onPullResponseListener) {
                    onPullResponseListener.querySuccess(bean);
                } else {
                    LogUtil.w(TAG, "onPullResponseListener == null");
                }
            } else {
                // A matching session with no talkqueue is reported to the pull listener as
                // ES_QUERY_FAIL.
                if (null != onPullResponseListener) {
                    onPullResponseListener.failed(GLOBAL_STATUS.ES_QUERY_FAIL);
                } else {
                    LogUtil.w(TAG, "onPullResponseListener == null");
                }
            }
        } else {
            // A session mismatch is reported to the pull listener as ES_SESSION_ID_INVALID, unlike
            // the report handlers, which only log a mismatch.
            if (null != onPullResponseListener) {
                onPullResponseListener.failed(GLOBAL_STATUS.ES_SESSION_ID_INVALID);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }

            LogUtil.w(TAG, "Session ID INVALID");
        }
    }

    /**
     * This handler has no ENDCALL check, so report responses are still delivered after the local
     * call has ended, as long as the session ids match.
     */
    public void processOnReportResponse(ReportResponseModel reportResponseModel) {
        LogUtil.i(TAG, "processOnReportResponse reportResponseModel:" + reportResponseModel);

        PullResponseModel.TalkqueueBean bean = new PullResponseModel.TalkqueueBean();
        if (CloudTalk.Session.sessid >= 0
                && reportResponseModel.getSessid() >= 0
                && CloudTalk.Session.sessid == reportResponseModel.getSessid()
                ) {
            // CloudTalk.Session.identity is passed to the converter, so the bean's content depends
            // on the local identity as well as on the response.
            BeanConvertor.convertReportResponseModelToTalkqueueBean(reportResponseModel, bean, CloudTalk.Session.identity);
            if (null != getInstance().onPullResponseListener) {
                getInstance().onPullResponseListener.querySuccess(bean);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        } else {
            LogUtil.w(TAG, "Response ERROR, session local:" + CloudTalk.Session.sessid + ",recv:" + reportResponseModel.getSessid() + ",IGNORE package");
        }
    }

    /**
     * Handles report requests like report responses, but first drops them once the local call
     * status is ENDCALL.
     */
    public void processOnReportRequest(ReportRequestModel reportRequestModel) {
        LogUtil.i(TAG, "processOnReportRequest reportRequestModel:" + reportRequestModel);

        // The bean is created before the checks and is not used on either early-return path.
        PullResponseModel.TalkqueueBean bean = new PullResponseModel.TalkqueueBean();
        if (CloudTalk.Session.localCallStatus == CALL_STATUS.ENDCALL) {
            // 收到远端的REQUEST响应时，本地通话已被释放
            LogUtil.i(TAG, "LOCAL call status:" + CALL_STATUS.ENDCALL + " return.");
            return;
        }

        if (CloudTalk.Session.sessid >= 0
                && reportRequestModel.getSessid() >= 0
                && CloudTalk.Session.sessid == reportRequestModel.getSessid()
                ) {
            BeanConvertor.convertReportRequestModelToTalkqueueBean(reportRequestModel, bean, CloudTalk.Session.identity);
            if (null != getInstance().onPullResponseListener) {
                getInstance().onPullResponseListener.querySuccess(bean);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        } else {
            LogUtil.w(TAG, "Request ERROR, session local:" + CloudTalk.Session.sessid + ",recv:" + reportRequestModel.getSessid() + ",IGNORE package");
        }
    }

    /**
     * Returns whatever was last passed to setOperator, or null if it was never set.
     */
    public IOperator getOperator() {
        return operator;
    }

    public void setOperator(IOperator operator) {
        this.operator = operator;
    }

    /**
     * Forwards the auth result to the listener read through getInstance(), with no session or
     * call-status check.
     */
    public void processOnAuthResponse(AuthResponseModel authResponseModel) {
        LogUtil.i(TAG, "processOnAuthResponse authResponseModel:" + authResponseModel);

        if (null != getInstance().onAuthResponseListener) {
            getInstance().onAuthResponseListener.onAuthResponse(authResponseModel);
        } else {
            LogUtil.w(TAG, "onAuthResponseListener == null");
        }
    }

    public void setOnAuthResponseListener(IImClient.OnAuthResponseListener onAuthResponseListener) {
        this.onAuthResponseListener = onAuthResponseListener;
    }
}
