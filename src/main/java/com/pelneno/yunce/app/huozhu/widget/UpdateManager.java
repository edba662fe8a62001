package com.pelneno.yunce.app.huozhu.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.ChangePasswordBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.utils.RequestData;

/**
 * The update check: asks the server for its newest version (RequestData.updateversion) and, when
 * its versionCode is above this app's, offers the download of its downUrl. The day of the check is
 * kept under update_date, which MainActivity reads to check again after some days. Mode 0 is the
 * automatic check; mode 1, asked for by the user, also says when the app is up to date.
 */
public class UpdateManager {
	private final Context context;
	private final int mode;

	public UpdateManager(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void checkUpdate() {
		RequestData.getInstance().updateversion(context, new OnHttpRequestListener<ChangePasswordBean>() {
			@Override
			public void onResult(int code, String errorMsg, ChangePasswordBean result) {
				if (result == null || !"true".equals(result.success)) {
					return;
				}
				AppContext.getInstance().sharedPreference.edit()
						.putString(Config.UPDATE_DATE, DateUtil.getCurrentDate()).commit();
				if (result.data != null && Integer.parseInt(result.data.versionCode) > versionCode()) {
					showNotice(result.data.downUrl);
				} else if (mode == 1) {
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private int versionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	private void showNotice(final String downUrl) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(R.string.update_wifi)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
