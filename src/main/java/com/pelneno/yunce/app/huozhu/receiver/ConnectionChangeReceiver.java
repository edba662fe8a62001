/*
 * Reacts to a connectivity broadcast by storing "yes" or "no" under Config.NETWORK_STATE in the
 * app's shared preferences, depending on whether an active network exists, then starts
 * ConnectionService in both cases.
 */
package com.pelneno.yunce.app.huozhu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.service.ConnectionService;

/**
 * 检测网络变化接收器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network means no connection and selects the "no" branch below.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		Intent connection = new Intent(context, ConnectionService.class);
		
		if (activeNetInfo != null) {
			SharedPreferences.Editor sharedata = AppContext.getInstance().sharedPreference.edit();
			sharedata.putString(Config.NETWORK_STATE, "yes");
			// commit() writes synchronously, so the flag is stored before the service is started.
			sharedata.commit();
			context.startService(connection);
		} else {
			SharedPreferences.Editor sharedata = AppContext.getInstance().sharedPreference.edit();
			sharedata.putString(Config.NETWORK_STATE, "no");
			sharedata.commit();
			context.startService(connection);
		}
	}

}
