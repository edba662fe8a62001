/*
 * Runs as a started service that watches connectivity changes and shows a long toast at the top of
 * the screen whenever a change leaves no usable active network. On each start it also registers an
 * AppBroadcast receiver for the user-present broadcast. The connectivity receiver is built in the
 * constructor, so it exists before onCreate registers it. onDestroy unregisters it and then starts
 * the service again.
 */
package com.pelneno.yunce.app.huozhu.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.common.receiver.AppBroadcast;

public class AppService extends Service {
    private BroadcastReceiver mReceiver;
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    public AppService() {
        // Created once per service instance; onCreate registers and onDestroy unregisters this
        // same object, so it must not be replaced in between.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    connectivityManager = (ConnectivityManager)AppService.this
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    info = connectivityManager.getActiveNetworkInfo();
                    // A null active network means nothing is connected; a network that is present
                    // but not available also triggers the warning.
                    if (info == null || !info.isAvailable()) {
                        Toast toast = Toast.makeText(AppService.this, "当前网路环境差，请稍后再试。。",Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP,0,0);
                        toast.show();
                    }
                }
            }
        };
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation calls onStart, which is where the user-present receiver gets
        // registered.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // Maximum priority puts this receiver ahead of lower-priority receivers of the same
        // broadcast; each start registers a new AppBroadcast instance.
        userPresentFilter.setPriority(Integer.MAX_VALUE);
        AppBroadcast userPresentReceiver = new AppBroadcast();
        registerReceiver(userPresentReceiver, userPresentFilter);
        super.onStart(intent, startId);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }
    @Override
    public void onDestroy(){
        unregisterReceiver(mReceiver);
        // Restart the service so it keeps running
        Intent restart = new Intent();
        restart.setClass(this, AppService.class);
        startService(restart);
    }
}
