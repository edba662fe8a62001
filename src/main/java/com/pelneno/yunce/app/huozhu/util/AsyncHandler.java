package com.pelneno.yunce.app.huozhu.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread's queue, after the caller (a broadcast receiver) has returned.
 */
public class AsyncHandler {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void post(Runnable runnable) {
		handler.post(runnable);
	}
}
