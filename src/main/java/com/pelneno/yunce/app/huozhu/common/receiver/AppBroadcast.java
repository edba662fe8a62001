package com.pelneno.yunce.app.huozhu.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.AppContext;

/**
 * Registered by AppService for the unlocked screen (android.intent.action.USER_PRESENT): when the
 * user comes back to the phone without a network, says so as AppService does on a connectivity
 * change.
 */
public class AppBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppContext.getInstance().isNetworkConnected()) {
            Toast toast = Toast.makeText(context, "当前网路环境差，请稍后再试。。", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }
}
