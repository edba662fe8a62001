package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.widget.AdapterView;

import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;

/**
 * 货物类别: a full-screen popup listing SelectDataUtil.cargosType (in that order), the given key
 * checked. A tap goes to the caller's listener, which also dismisses the popup.
 */
public class SelectCargoTypePopupWindow extends SelectTypePopupWindow {

	public SelectCargoTypePopupWindow(Activity context, String cargoType, AdapterView.OnItemClickListener listener) {
		super(context, SelectDataUtil.cargosType, cargoType, listener);
	}
}
