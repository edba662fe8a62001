/*
 * Handles any broadcast it receives by passing AppContext's startLocation call to
 * AsyncHandler.post instead of running it directly inside onReceive.
 */
package com.pelneno.yunce.app.huozhu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.util.AsyncHandler;

public class LocationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
    	AsyncHandler.post(new Runnable() {
			@Override
			public void run() {
				AppContext.getInstance().startLocation();
			}
        });
	}
}
