/*
 * Adapts the login SDK's IUiListener callbacks: a successful response is handed to an overridable
 * hook, while an error or a cancel shows a short Toast on the stored context.
 */
package com.pelneno.yunce.app.huozhu.listenner;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentUiListener implements IUiListener {
	private Context context;

	public TencentUiListener(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(JSONObject response) {
		doComplete(response);
	}

	/**
	 * No-op hook that receives the response from onComplete; subclasses override it to act on a
	 * successful result.
	 */
	protected void doComplete(JSONObject values) {
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "qq已退出登录", Toast.LENGTH_SHORT).show();
	}
}
