/*
 * Treats the added views as a single-choice group, using each view's selected state.
 */
package com.pelneno.yunce.app.huozhu.common.interfaces;

import android.view.View;

import java.util.ArrayList;

public class OnDrawableListenerImp implements OnDrawableListener{
	ArrayList<View> mViewList=new ArrayList<View>();
	public OnDrawableListenerImp() {
		if (mViewList==null) {
			mViewList=new ArrayList<View>();
		}
	}
	/**
	 * Clears every added view, then selects the given one, which need not be in the list.
	 */
	public void changeBack(View view){
		for(View v:mViewList){
			v.setSelected(false);
		}
		view.setSelected(true);
	}
	@Override
	public void addView(View view) {
		mViewList.add(view);
	}
}
