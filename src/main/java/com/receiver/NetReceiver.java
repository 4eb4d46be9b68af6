package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.BaseToast;
import com.util.NetWork;

/**
 * Registered by the base activities for CONNECTIVITY_CHANGE: tells the user when no network is
 * left.
 */
public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetWork.isNetworkAvailable(context)) {
            BaseToast.toast(context, "网络连接已断开");
        }
    }
}
