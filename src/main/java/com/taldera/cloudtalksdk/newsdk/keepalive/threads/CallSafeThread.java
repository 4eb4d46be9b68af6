/*
 * Runs a background loop that takes incoming call records from the shared
 * CloudTalk.Session.callParamses queue and hands each usable one to
 * CloudTalk.onPrepareNewCallListener. It relies on the running flag from SafeThread to stop. A
 * record with a non-positive session id is answered with a busy report. A record whose update time
 * is more than 20 seconds old is dropped.
 */
package com.taldera.cloudtalksdk.newsdk.keepalive.threads;

import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.threads.SafeThread;
import com.taldera.cloudtalksdk.newsdk.keepalive.ImOperator;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

public class CallSafeThread extends SafeThread {
    private static final String TAG = CallSafeThread.class.getSimpleName();

    @Override
    public void run() {
        super.run();
        LogUtil.i(TAG, "run");

        while (running) {
            CallInfo bean = null;
            try {
                // Waits at most 2000 ms for a record, so the loop wakes up regularly to recheck
                // running even when nothing arrives; bean is null on timeout.
                bean = CloudTalk.Session.callParamses.poll(2000, TimeUnit.MILLISECONDS);
                LogUtil.i(TAG, "RECV CallInfo:" + bean);

                // A record taken after the thread was told to stop is dropped rather than
                // delivered.
                if (!running) {
                    break;
                }

                if (bean == null) {
                    continue;
                }

                // A session id of 0 or below still gets a busy report, sent back with the same
                // sessid and zcternid, so the sender is answered.
                if (bean.getSessid() <= 0) {
                    LogUtil.i(TAG, "PUSH data error, return.");
                    ImOperator.getInstance().reportBusy(bean.getSessid(), bean.getZcternid());
                    continue;
                }

                long currentTimeMs = System.currentTimeMillis();
                // The age check applies only when an update time was set (above 0); for example, a
                // record updated 25000 ms ago is skipped, and one updated 15000 ms ago is
                // delivered.
                if (bean.getUpdataTimeMs() > 0
                        && System.currentTimeMillis() - bean.getUpdataTimeMs() > 20 * 1000) {
                    LogUtil.i(TAG, "currentTimeMs:" + currentTimeMs + ", updataTimeMs:" + bean.getUpdataTimeMs() + ", data timeout, return.");
                    continue;
                }

                LogUtil.i(TAG, "NEW CALL");

                if (CloudTalk.onPrepareNewCallListener != null) {
                    LogUtil.i(TAG, "onPrepareNewCallListener != null");
                    CloudTalk.onPrepareNewCallListener.onPrepareNewCall(bean);
                } else {
                    LogUtil.w(TAG, "onPrepareNewCallListener == null");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
