package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.widget.AdapterView;

import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;

/**
 * 要求的车型: a full-screen popup listing SelectDataUtil.carRequiredType (in that order), the given
 * key checked. A tap goes to the caller's listener, which also dismisses the popup.
 */
public class SelectCarTypePopupWindow extends SelectTypePopupWindow {

	public SelectCarTypePopupWindow(Activity context, String carType, AdapterView.OnItemClickListener listener) {
		super(context, SelectDataUtil.carRequiredType, carType, listener);
	}
}
