/*
 * Base for dialogs whose layout a subclass supplies. The constructor builds a cancelable, untitled
 * Dialog around initView()'s view and sizes its window, which subclasses may resize after super()
 * returns.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public abstract class BaseDialog {
    protected Dialog dialog;
    protected Context context;
    protected LayoutInflater mLayoutInflater;

    public Dialog getDialog() {
        return dialog;
    }

    public BaseDialog(Context context) {
        this(context, R.style.dialog);
    }

    public BaseDialog(Context context, int style) {
        this(context, style, 0, 0);
    }

    public BaseDialog(Context context, int style, int width, int height) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, style);
        // initView() runs inside this constructor, before the subclass constructor body and field
        // initializers. It must not rely on subclass fields, and any field it sets must have no
        // initializer, or that value is overwritten.
        View view = initView();
        // Window features must be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The given size is used only if both values are non-zero. For example, a 1080x1920 screen
        // defaults to 1000 wide and 518 high, since 1920/3.7 is truncated.
        if (width != 0 && height != 0) {
            lp.width = width;
            lp.height = height;
        } else {
            lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
            lp.height = (int) (Utilty.getScreenHeight(context) / 3.7);
        }
        dialog.getWindow().setAttributes(lp);
    }

    protected abstract View initView();

}
