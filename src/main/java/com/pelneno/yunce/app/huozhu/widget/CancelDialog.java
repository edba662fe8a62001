package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The exit confirmation that the Back key opens on a tab's root screen. A tab's activity shows it
 * on its TabActivity's window, and leaving finishes the tab host too.
 */
public class CancelDialog extends AlertDialog {

    public CancelDialog(final Context context) {
        super(context instanceof Activity && ((Activity) context).getParent() != null
                ? ((Activity) context).getParent() : context);
        setMessage("确定要退出吗？");
        setButton(BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
