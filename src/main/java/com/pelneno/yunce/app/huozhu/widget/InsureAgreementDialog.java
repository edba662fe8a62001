/*
 * Wraps a Dialog styled customDialog whose window shows the dialog_insure_agreement layout;
 * callers only call show and dismiss.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pelneno.yunce.app.huozhu.R;

public class InsureAgreementDialog {

	private LayoutInflater mInflater;
	private Dialog mDialog;

	public InsureAgreementDialog(Context context) {
		mDialog = new Dialog(context, R.style.customDialog);
		mInflater = LayoutInflater.from(context);
		// Inflated with no parent because the dialog window becomes its container through
		// setContentView.
		@SuppressLint("InflateParams")
		View view = mInflater.inflate(R.layout.dialog_insure_agreement, null);

		Window window = mDialog.getWindow();
		window.setContentView(view);

		findView(window);
	}

	private void findView(Window window) {
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

}
