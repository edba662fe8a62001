/*
 * Option picker with a custom header whose title and confirm text can be set per instance. Its
 * cancel and confirm buttons close the picker first, then call onCancel or onSubmit.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;

import java.util.ArrayList;

public class CustomLevelPicker extends OptionPickers {

	private String title;
	private String ok;

	public CustomLevelPicker(Activity activity, ArrayList<String> data) {
		super(activity, data);
	}

	/**
	 * title and ok are assigned only after super() returns, so they take effect only if the header
	 * is built after construction.
	 */
	public CustomLevelPicker(Activity activity, ArrayList<String> data,
			String title) {
		super(activity, data);
		this.title = title;
	}

	public CustomLevelPicker(Activity activity, ArrayList<String> data,
			String title, String ok) {
		super(activity, data);
		this.title = title;
		this.ok = ok;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Nullable
	@Override
	protected View makeHeaderView() {
		View headerView = LayoutInflater.from(activity).inflate(
				R.layout.picker_header, null, false);
		TextView cancle, next, titleView;
		cancle = (TextView) headerView.findViewById(R.id.cancle);
		next = (TextView) headerView.findViewById(R.id.next);
		titleView = (TextView) headerView.findViewById(R.id.title);
		// A null or empty title or ok keeps the text that comes from the picker_header layout.
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
		if (!TextUtils.isEmpty(ok))
			next.setText(ok);
		// dismiss() runs before onSubmit(), so the submit handler runs with the picker already
		// closed; cancel follows the same order.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onSubmit();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onCancel();
			}
		});
		return headerView;
	}
}
