/*
 * Logs each string HTTP response or error without acting on it.
 */
package com.util;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Mycallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        // Appending "" turns a null message into the text "null", so Log.i always gets a string.
        Log.i("这是异常error", e.getMessage() + "");
    }

    @Override
    public void onResponse(String response, int id) {
        Log.v("这是返回数据", response + "");
    }
}
