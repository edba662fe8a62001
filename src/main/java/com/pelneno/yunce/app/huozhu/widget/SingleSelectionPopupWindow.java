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
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;

import java.util.ArrayList;

/**
 * Full-screen popup under a title with a single-choice list of the given options, in their order,
 * the given key checked. A tap goes to the caller's listener, which also dismisses the popup.
 */
public class SingleSelectionPopupWindow extends PopupWindow {

	public SingleSelectionPopupWindow(Activity context, ArrayList<SelectDataModel> options, String title, String key,
			AdapterView.OnItemClickListener listener) {
		super(context);
		//隐藏软键盘
		if (context.getCurrentFocus() != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		View popupWindowView = LayoutInflater.from(context).inflate(R.layout.single_selection_window, null);
		((TextView) popupWindowView.findViewById(R.id.single_selection_title)).setText(title);
		ListView listView = (ListView) popupWindowView.findViewById(R.id.single_selection_list);
		listView.setAdapter(new ArrayAdapter<SelectDataModel>(context, android.R.layout.simple_list_item_checked, options));
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(listener);
		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).getKey().equals(key)) {
				listView.setItemChecked(i, true);
				break;
			}
		}
		this.setContentView(popupWindowView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
