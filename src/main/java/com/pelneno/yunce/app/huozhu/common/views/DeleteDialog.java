/*
 * Confirm dialog on the delete_dialog layout with a title, content text and two button areas,
 * ok_old and ok_new. The base constructor has already bound every view through initView, so
 * callers set texts and click handlers with the build methods right after construction.
 * buildVisable switches the visible area from ok_old to ok_new.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public class DeleteDialog extends BaseDialog {

	private TextView title;
	private TextView content;
	private TextView ok;
	private TextView cancle;
	private TextView upgrade;
	private RelativeLayout one;
	private LinearLayout two;

	public DeleteDialog(Context context) {
		super(context);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Replaces the base height of screen/3.7 with screen/3.5, making the dialog taller; a 1920
		// screen gives 548 instead of 518.
		lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
		lp.height = (int) (Utilty.getScreenHeight(context) / 3.5);
		dialog.getWindow().setAttributes(lp);
	}

	protected View initView() {
		View view = mLayoutInflater.inflate(R.layout.delete_dialog, null);
		title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		ok = (TextView) view.findViewById(R.id.ok);
		upgrade = (TextView) view.findViewById(R.id.ok_new_text);
		cancle = (TextView) view.findViewById(R.id.cancle);
		one = (RelativeLayout) view.findViewById(R.id.ok_new);
		two = (LinearLayout) view.findViewById(R.id.ok_old);
		return view;
	}

	/**
	 * The handler goes on the whole ok_new container, not on a single text view.
	 */
	public void buildOkOneActivity(View.OnClickListener click) {
		one.setOnClickListener(click);
	}

	public void buildOkActivity(View.OnClickListener click) {
		ok.setOnClickListener(click);
	}

	public void buildCancleActivity(View.OnClickListener click) {
		cancle.setOnClickListener(click);
	}

	public void buildSetTitle(String text) {
		title.setText(text);
	}

	/**
	 * Sets the ok_new_text label, not the text of the ok view.
	 */
	public void buildSetOk(String text) {
		upgrade.setText(text);
	}

	public void buildSetContent(String text) {
		content.setText(text);
	}

	public void buildVisable() {
		two.setVisibility(View.GONE);
		one.setVisibility(View.VISIBLE);
	}
}
