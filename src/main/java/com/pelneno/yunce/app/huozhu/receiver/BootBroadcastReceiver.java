/*
 * Reacts to boot, date-change or the app's own location-timer broadcast by calling AppContext's
 * initLocationTime. Only the timer broadcast also calls startLocation, and only when a non-zero
 * userId is stored in the shared preferences.
 */
package com.pelneno.yunce.app.huozhu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;

public class BootBroadcastReceiver extends BroadcastReceiver {
	
	static final String action_boot="android.intent.action.BOOT_COMPLETED";  
	static final String action_date="android.intent.action.DATE_CHANGED";  

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(action_boot) || intent.getAction().equals(action_date)){  
    		AppContext.getInstance().initLocationTime();
    	} else if (Config.ACTION_LOCATION_TIMER.equals(intent.getAction())) {
			AppContext.getInstance().initLocationTime();
			// getLong returns the default 0 when no userId is stored, so a zero id skips
			// startLocation.
			long userId = AppContext.getInstance().sharedPreference.getLong("userId", 0);
			if (userId != 0) {
				AppContext.getInstance().startLocation();
			}
		}
	}
}
