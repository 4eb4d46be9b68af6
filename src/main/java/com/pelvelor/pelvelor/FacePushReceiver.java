/*
 * Receives a push broadcast, writes its push_content extra to a local file, then shows the content
 * field of that JSON as a toast.
 */
package com.pelvelor.pelvelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnenex.wsface.util.FileUtil;
import com.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FacePushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra("push_content");
        //写入本地
        FileUtil.WriteFileIntercom_test(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // If the text is not JSON or lacks content, nothing is shown and the error is only
            // logged.
            String content = jsonObject.getString("content");
            ToastUtil.showToast(context,content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
