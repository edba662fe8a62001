package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.widget.AdapterView;

import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;

import java.util.ArrayList;

/**
 * A full-screen popup with a single-choice list of the options (the title names what is chosen),
 * the given key checked. A tap goes to the caller's listener, which also dismisses the popup.
 */
public class SingleSelectionPopupWindow extends SelectTypePopupWindow {

	public SingleSelectionPopupWindow(Activity context, ArrayList<SelectDataModel> list, String title, String key,
			AdapterView.OnItemClickListener listener) {
		super(context, list, key, listener);
	}
}
