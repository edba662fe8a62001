/*
 * Inflates select_pic_popup_window into a full-width popup. The take-photo and pick-photo buttons
 * both call the one listener the caller passes, which has to tell them apart by view id. The
 * cancel button just closes the popup. showPopupWindow places it at the bottom of the parent's
 * window.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelneno.yunce.app.huozhu.R;

/**
 * A popup at the bottom of the screen: take a photo, pick one from the gallery, or cancel.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, int type, View.OnClickListener itemsOnClick) {
        // The final true makes the popup focusable, so it takes key input, such as back, while it
        // is shown.
        super(LayoutInflater.from(context).inflate(R.layout.select_pic_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gives the popup a background, even a transparent one, so a tap outside or the back key
        // can close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
