/*
 * Click listener that opens a network-error dialog using the connect_exception_dialog layout over
 * the given activity. The "no" button closes it and finishes the activity. The settings button
 * closes it and opens system settings with request code 1, so the activity can react in
 * onActivityResult. Neither Back nor a touch outside can close it.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelneno.yunce.app.huozhu.R;

@SuppressLint("ResourceAsColor")
public class ConnectExceptionDialog implements View.OnClickListener {
	
	public Activity activity;

	/** 
	* 网络连接异常对话框
	* @param activity
	 */
	public ConnectExceptionDialog(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final AlertDialog dlgConnect = new AlertDialog.Builder(activity).create();
		// show comes before setContentView because an AlertDialog sets up its window content when
		// first shown, which would replace content set earlier.
		dlgConnect.show();
		Window window = dlgConnect.getWindow();
		window.setContentView(R.layout.connect_exception_dialog);
		
		Button noBtn = (Button) window.findViewById(R.id.connect_no);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgConnect.dismiss();
				activity.finish();
			}
		});
		
		Button settingsBtn = (Button) window.findViewById(R.id.goto_set);
		settingsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgConnect.dismiss();
				activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS),1);
			}
		});
		
		dlgConnect.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 拦截Back键
				if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
					// Returning true consumes Back, so the dialog can only be left through one of
					// its two buttons.
					return true;
				}
				return false;
			}
		});
		// 设置外部不可取消对话框
		dlgConnect.setCanceledOnTouchOutside(false);
	}

}
