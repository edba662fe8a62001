/*
 * A Dialog built with the MyDialogStyleBottom theme, adding no behaviour of its own.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Dialog;
import android.content.Context;

import com.pelneno.yunce.app.huozhu.R;

public class UpPopBottomDialog extends Dialog {
	public UpPopBottomDialog(Context context) {

		super(context, R.style.MyDialogStyleBottom);
	}
}
