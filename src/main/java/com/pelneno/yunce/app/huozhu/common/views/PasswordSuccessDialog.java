/*
 * Single-button dialog on the modiy_password_sucess_dialog layout, with title, content and button
 * text set through build methods. It keeps the base width but uses screen height / 3.5, for
 * example 548 on a 1920 screen.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public class PasswordSuccessDialog extends BaseDialog {

	private TextView title;
	private TextView content;
	private TextView login;
	private RelativeLayout log;

	public PasswordSuccessDialog(Context context) {
		super(context);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
		lp.height = (int) (Utilty.getScreenHeight(context) / 3.5);
		dialog.getWindow().setAttributes(lp);
	}

	protected View initView() {
		View view = mLayoutInflater.inflate(
				R.layout.modiy_password_sucess_dialog, null);
		log = (RelativeLayout) view.findViewById(R.id.logh);
		title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		login = (TextView) view.findViewById(R.id.login);
		return view;

	}

	/**
	 * The handler goes on the logh container, so a tap anywhere in it fires, not only on the login
	 * text.
	 */
	public void buildLoginActivity(View.OnClickListener click) {
		log.setOnClickListener(click);

	}

	public void buildSetTitle(String text) {

		title.setText(text);
	}

	public void buildSetContent(String text) {

		content.setText(text);
	}

	/**
	 * Changes only the login label; the click handling comes from buildLoginActivity.
	 */
	public void buildSetOk(String ok) {
		login.setText(ok);
	}

}
