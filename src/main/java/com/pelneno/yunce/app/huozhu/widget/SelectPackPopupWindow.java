package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.widget.AdapterView;

import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;

/**
 * 包装类型: a full-screen popup listing SelectDataUtil.packType (in that order), the given key
 * checked. A tap goes to the caller's listener, which also dismisses the popup.
 */
public class SelectPackPopupWindow extends SelectTypePopupWindow {

	public SelectPackPopupWindow(Activity context, String packType, AdapterView.OnItemClickListener listener) {
		super(context, SelectDataUtil.packType, packType, listener);
	}
}
