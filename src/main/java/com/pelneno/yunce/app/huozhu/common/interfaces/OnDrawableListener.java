/*
 * Contract for adding views to a group and marking one of them selected.
 */
package com.pelneno.yunce.app.huozhu.common.interfaces;

import android.view.View;

public interface OnDrawableListener {
	void changeBack(View view);
	public void addView(View view);
}
