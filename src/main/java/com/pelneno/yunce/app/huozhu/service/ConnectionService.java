package com.pelneno.yunce.app.huozhu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.activity.NetWorkTipsActivity;

/**
 * Started by ConnectionChangeReceiver after each network change, with "Conn" ("yes" or "no") in
 * the preferences: without a network it opens the network tips (NetWorkTipsActivity), then stops.
 */
public class ConnectionService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("no".equals(AppContext.getInstance().sharedPreference.getString(Config.NETWORK_STATE, ""))) {
            Intent tips = new Intent(this, NetWorkTipsActivity.class);
            tips.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tips);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
