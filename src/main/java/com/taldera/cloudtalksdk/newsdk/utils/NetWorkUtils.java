/*
 * Checks the device's connectivity and sends image upload and download requests through
 * InterfaceServer. Each request builds a RequestModel with controller "cloudtask", an action and
 * the session id. It then passes the model with an xUtils RequestCallBack that forwards success or
 * failure to the optional IResultAex2Callback. The requests run asynchronously, so results arrive
 * only through that callback.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.util.NetUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taldera.cloudtalksdk.newsdk.common.IResultAex2Callback;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.InterfaceServer;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.RequestModel;

import java.io.File;

public class NetWorkUtils extends NetUtils {
    private final static String TAG = NetWorkUtils.class.getSimpleName();


    /**
     * 是否存在已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Walks every network ConnectivityManager reports and returns true at the first one in
        // CONNECTED state; a null array or no connected entry gives false.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 上传图片<br>
     * @param context ctx
     * @param sessid sessid
     * @param path 图片路径
     * @param callback 成功失败回调
     */
    public static void uploadImage(Context context, int sessid, String path,
                                        final IResultAex2Callback<ResponseInfo<String>, String> callback) {
        RequestModel requestModel = new RequestModel();
        requestModel.putCtl("cloudtask");
        requestModel.putAct("upimg");
        requestModel.put("sessid", sessid);
        requestModel.put("r_type", 2);
        // The image is attached as a multipart part named "file[]"; the path is not checked here,
        // so an unreadable file shows up only through the request's own result.
        requestModel.putMultiFile("file[]", new File(path));
        LogUtil.i(TAG, "path:" + path +", sessid:" + sessid);
        // onStart and onFinish only delegate to super; on success the raw ResponseInfo is passed
        // on without parsing, so the callback must read the body itself.
        RequestCallBack<String> handler = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                if (null != callback) {
                    callback.success(responseInfo);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The callback receives only the message text; the HttpException goes no further
                // than this handler.
                super.onFailure(error, msg);
                LogUtil.e(TAG, "onFailure msg:" + msg);
                if (null != callback) {
                    callback.fail(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // Hands off the request and returns right away, before any callback method has run.
        InterfaceServer.getInstance().requestInterface(context, requestModel, handler);
    }

    /**
     * 下载图片<br>
     *
     * @param context ctx
     * @param sessid sessid
     * @param callback 成功失败回调
     */
    public static void downloadImage(Context context, int sessid,
                                        final IResultAex2Callback<ResponseInfo<String>, String> callback) {
        // Same request shape as uploadImage, but with action "downloadimg" and no file part or
        // r_type.
        RequestModel requestModel = new RequestModel();
        requestModel.putCtl("cloudtask");
        requestModel.putAct("downloadimg");
        requestModel.put("sessid", sessid);

        RequestCallBack<String> handler = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                if (null != callback){
                    callback.success(responseInfo);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Unlike the upload handler, a failure here is not logged before the callback is
                // told.
                super.onFailure(error, msg);
                if (null != callback) {
                    callback.fail(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        InterfaceServer.getInstance().requestInterface(context, requestModel, handler);
    }

    ImageRequestListener imageRequestListener=null;
    public interface ImageRequestListener{
        void success(com.lidroid.xutils.http.ResponseInfo responseInfo);
        void failed(String msg);
    }
    public void setImageRequestListener(ImageRequestListener imageRequestListener){
        this.imageRequestListener=imageRequestListener;
    }

}
