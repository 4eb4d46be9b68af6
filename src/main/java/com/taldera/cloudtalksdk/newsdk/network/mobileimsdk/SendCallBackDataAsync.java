/*
 * Runs the sending of one MobileIMSDK Protocal packet on an AsyncTask worker thread and leaves the
 * handling of the send result to subclasses through onPostExecute. The byte-array and string
 * constructors all end in the (Context, Protocal) constructor. The string constructors build the
 * packet with MyProtocalFactory.createCallBackData, using the current ClientCoreSDK user as
 * sender. A null packet leaves both fields unset, and doInBackground then reports -1.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.core2.LocalUDPDataSender;
import net.openmob.mobileimsdk.server.protocal.CharsetHelper;
import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 异步发送接口（继承自AsyncTask的原因是本类主要处理耗时的I/O操作）.
 *
 */
public abstract class SendCallBackDataAsync extends AsyncTask<Object, Integer, Integer> {
    // ## 常量定义 #####################################################################
    private static final String TAG = SendCallBackDataAsync.class.getSimpleName();
    // ## 成员变量定义 #################################################################
    /** 上下文对象（本操作输入参数之一） */
    protected Context context = null;
    /** 要发送的Protocal对象（本操作输入参数之一） */
    protected Protocal p = null;
    // ## method declaration section###################################################
    public SendCallBackDataAsync(Context context, Protocal p) {
        // On a null packet the context is not stored either, so both fields stay null and a later
        // execute returns -1 without sending anything.
        if (p == null) {
            Log.e(TAG, "【IMCORE】无效的参数p==null!");
            return;
        }
        this.context = context;
        this.p = p;
    }
    public SendCallBackDataAsync(Context context, byte[] dataContent, int dataLen, int to_user_id) {
        // Only the first dataLen bytes are decoded through CharsetHelper, and the three-argument
        // string constructor is used, so no QoS flag is passed.
        this(context, CharsetHelper.getString(dataContent, dataLen), to_user_id);
    }
    public SendCallBackDataAsync(Context context, String dataContentWidthStr, int to_user_id, boolean QoS) {
        this(context, dataContentWidthStr, to_user_id, QoS, null);
    }
    public SendCallBackDataAsync(Context context, String dataContentWidthStr, int to_user_id, boolean QoS, String fingerPrint) {
        // The sender id is read from ClientCoreSDK when the object is constructed, not when the
        // task later executes.
        this(context, MyProtocalFactory.createCallBackData(dataContentWidthStr, ClientCoreSDK.getInstance().getCurrentUserId(), to_user_id, QoS, fingerPrint));
    }
    public SendCallBackDataAsync(Context context, String dataContentWidthStr, int to_user_id) {
        this(context, MyProtocalFactory.createCallBackData(dataContentWidthStr, ClientCoreSDK.getInstance().getCurrentUserId(), to_user_id));
    }
    /** 发送数据，无有效Protocal时返回-1 */
    @Override
    protected Integer doInBackground(Object[] objects) {
        // The return code comes straight from sendCommonData; SessionUtil's callback treats 0 as
        // success and any other value as failure.
        if (this.p != null)
            return LocalUDPDataSender.getInstance(this.context).sendCommonData(this.p);
        return -1;
    }
    @Override
    protected abstract void onPostExecute(Integer code);
}
