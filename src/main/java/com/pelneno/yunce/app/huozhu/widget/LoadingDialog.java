/*
 * Loading dialog showing a spinning image and a text line from the loading_dialog layout, centered
 * with no dimming of the screen behind. The one-argument constructor shows a fixed loading text,
 * the two-argument one shows the caller's text, and setLoadText can change it afterwards. Apart
 * from that text, both constructors run the same steps.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;

public class LoadingDialog extends Dialog{
	
	private LayoutInflater inflater;
	
	private TextView loadtext;
	
	private ImageView loadImg;
	
	private WindowManager.LayoutParams lp;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		// Touches outside do not close it, but Back is not blocked here, so the dialog stays
		// cancelable by that key.
		setCanceledOnTouchOutside(false);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loading_dialog, null);
		loadtext = (TextView) layout.findViewById(R.id.loading_text);
		loadtext.setText("正在加载···");
		loadImg = (ImageView) layout.findViewById(R.id.loading_img);
		Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.roraterepeat);
		loadImg.startAnimation(mAnimation);
		setContentView(layout);
		// The attributes are read, changed and written back, because editing the returned object
		// alone does not apply it to the window.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of 0 leaves the screen behind fully visible, while alpha 1 keeps the dialog
		// itself opaque.
		lp.dimAmount = 0.0f;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}
	
	public LoadingDialog(Context context,String showLoadText) {
		super(context, R.style.Dialog);
		setCanceledOnTouchOutside(false);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loading_dialog, null);
		loadtext = (TextView) layout.findViewById(R.id.loading_text);
		loadtext.setText(showLoadText);
		loadImg = (ImageView) layout.findViewById(R.id.loading_img);
		Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.roraterepeat);
		loadImg.startAnimation(mAnimation);
		setContentView(layout);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Works before or after show, since both constructors assign loadtext.
	 */
	public void setLoadText(String content) {
		loadtext.setText(content);
	}
}
