/*
 * Settings screen with three actions routed by view id in mOnClick. Change password opens
 * RegisterActivity with "from" set to "update" and closes this screen. The version item shows a
 * dialog naming the installed version. Logout asks for confirmation, then stops Baidu push, clears
 * the stored password and returns to the login screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.views.DeleteDialog;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title;
	private RelativeLayout changelayout;
	private RelativeLayout update;
	/**
	 * Version dialog, rebuilt on every tap; logoutDialog instead is created once and reused.
	 */
	private DeleteDialog deleteDialog = null;
	private DeleteDialog logoutDialog = null;
	private TextView logout, addline;
	private LinearLayout background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout_activity);
		initview();

	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText("设置");
		changelayout = (RelativeLayout) findViewById(R.id.change_password);
		changelayout.setOnClickListener(this);
		update = (RelativeLayout) findViewById(R.id.upgrad);
		update.setOnClickListener(this);
		logout = (TextView) findViewById(R.id.logout);
		logout.setOnClickListener(this);
		background = (LinearLayout) findViewById(R.id.background);
		background.setBackgroundColor(getResources().getColor(R.color.whilte));
		logout.setBackgroundColor(getResources().getColor(R.color.whilte));

	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.back_title:
			customFinish();
			break;
		case R.id.change_password:
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("from", "update");
			startActivity(intent);
			customFinish();
			break;
		case R.id.upgrad:
			showVersionDialog();
			break;
		case R.id.logout:
			showDialog();
			break;
		default:
			break;
		}
	}

	private void showVersionDialog() {
		deleteDialog = new DeleteDialog(this);
		deleteDialog.buildVisable();
		// The title is the new-version string, then "(v", the installed version and ")", for
		// example "…(v1.2)" when getVersion returns "1.2". OK dismisses the dialog and also closes
		// the settings screen.
		deleteDialog.buildSetTitle(getResources().getString(R.string.find_new_version) + "(v" + Utilty.getVersion(this) + ")");
		deleteDialog.buildSetContent(getResources().getString(R.string.update_wifi));
		deleteDialog.buildSetOk(getResources().getString(R.string.update_ok));
		deleteDialog.buildOkOneActivity(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.getDialog().dismiss();
				customFinish();
			}
		});

		deleteDialog.getDialog().show();
	}

	/**
	 * 显示确认退出对话框
	 */
	private void showDialog() {
		// The same dialog is reused on later taps, but its title, content and both handlers are
		// set again each time.
		if (logoutDialog == null) {
			logoutDialog = new DeleteDialog(this);
		}
		logoutDialog.buildSetTitle("提示");
		logoutDialog.buildSetContent("是否退出当前账号?");
		logoutDialog.buildOkActivity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 停止百度推送的后台服务
				PushManager.stopWork(SettingActivity.this);
				// Empties the saved password before opening login, then finishes HomeActivity as
				// well, so the home screen is not left beneath the login screen.
				PreferencesUtil.setString(SettingActivity.this, "PASSWORD", "", null);
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				logoutDialog.getDialog().dismiss();
				SettingActivity.this.finish();
				if (HomeActivity.getInstance() != null) HomeActivity.getInstance().customFinish();
			}
		});
		logoutDialog.buildCancleActivity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog.getDialog().dismiss();
			}
		});
		logoutDialog.getDialog().show();
	}
}
