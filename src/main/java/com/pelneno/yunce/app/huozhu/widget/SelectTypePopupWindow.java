/*
 * Builds a full-screen, dimmed popup around a checked list: the options fill an ArrayAdapter, the
 * row whose key matches is checked, and every tap goes straight to the caller's listener.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;

import java.util.List;

/**
 * Full-screen popup with a single-choice list of the given options that checks the given key (as
 * LoginPopupWindow does for its list); the base of the cargo type and car type popups.
 */
class SelectTypePopupWindow extends PopupWindow {

	SelectTypePopupWindow(Activity context, List<SelectDataModel> types, String key, AdapterView.OnItemClickListener listener) {
		super(context);
		//隐藏软键盘
		if (context.getCurrentFocus() != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		View popupWindowView = LayoutInflater.from(context).inflate(R.layout.select_type_window, null);
		ListView typeListView = (ListView) popupWindowView.findViewById(R.id.select_type_list);
		typeListView.setAdapter(new ArrayAdapter<SelectDataModel>(context, android.R.layout.simple_list_item_checked, types));
		// Rows take no focus, so taps reach the item click listener.
		typeListView.setItemsCanFocus(false);
		// Single choice makes a tap uncheck the old row before the listener runs.
		typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		typeListView.setOnItemClickListener(listener);
		// Checks only the first match; with no match, or a null key, nothing is checked.
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).getKey().equals(key)) {
				typeListView.setItemChecked(i, true);
				break;
			}
		}
		this.setContentView(popupWindowView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take Back and touch input away from the activity.
		this.setFocusable(true);
		// A background lets Back and outside touches dismiss it; this translucent black also dims
		// the screen.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
