package com.pelneno.yunce.app.huozhu.widget;

import android.content.Context;

/**
 * PLACEHOLDER, to be replaced by issue 9's UpdateManager (the update check): only the constructor
 * and checkUpdate() that MoreOperateActivity calls, so that the "more" screen compiles. It checks
 * nothing.
 */
public class UpdateManager {

	public UpdateManager(Context context, int mode) {
	}

	public void checkUpdate() {
	}
}
