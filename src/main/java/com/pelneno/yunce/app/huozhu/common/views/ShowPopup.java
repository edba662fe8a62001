/*
 * Shows a small popup menu with three rows: price, agreement and a third entry. Each row calls a
 * listener set through its setter and then closes. show toggles the popup near an anchor view, and
 * showbottom drops it below one. The constructor inflates the layout and wires the rows, so the
 * popup is usable as soon as it is built.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public class ShowPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mContentView;
    private LinearLayout mPrice;
    private LinearLayout mAgreement;
    private LinearLayout mBaidu;
    /**
     * Optional listeners; a row whose listener is null ignores taps and keeps the popup open.
     */
    private CheckPrice checkPrice;
    private CheckAgreement checkAgreement;
    private CheckBadu checkBadu;
    private TextView addfirst;
    private TextView addsec;
    private TextView addthd;
    private View view;
    private View lines;

    public void setCheckPrice(CheckPrice listener) {
        checkPrice = listener;
    }

    public void setCheckAgreement(CheckAgreement listener) {
        checkAgreement = listener;
    }

    public void setCheckBadu(CheckBadu listener) {
        checkBadu = listener;
    }

    public ShowPopup(Context context) {
        // Defaults to a popup that wraps its content in both directions.
        this(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public ShowPopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        // With a background drawable set, setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog, null);
        setContentView(mContentView);
        initUI();
    }

    private void initUI() {
        mPrice = (LinearLayout) mContentView.findViewById(R.id.price);
        mAgreement = (LinearLayout) mContentView.findViewById(R.id.agreenebt);
        mBaidu = (LinearLayout) mContentView.findViewById(R.id.baidu);
        view = mContentView.findViewById(R.id.view);
        // Alpha 30 out of 255 makes the two divider backgrounds faint. It changes the drawable set
        // in the layout in place.
        view.getBackground().setAlpha(30);
        lines = mContentView.findViewById(R.id.view1);
        lines.getBackground().setAlpha(30);
        mAgreement.setOnClickListener(this);
        mBaidu.setOnClickListener(this);
        mPrice.setOnClickListener(this);
    }

    /**
     * 显示或关闭弹窗
     *
     * @param view
     * @param lenth
     */
    public void show(View view, int lenth) {
        // Acts as a toggle: a call while the popup is showing only dismisses it.
        if (!isShowing()) {

            int[] location = {0, 0};
            // getLocationOnScreen fills x into index 0 and y into index 1.
            view.getLocationOnScreen(location);
            if (location != null) {
                // Anchored top-right. The first offset is location[1] minus lenth, and the
                // vertical offset is Utilty.dip2px(mContext, 80).
                showAtLocation(view, Gravity.TOP | Gravity.RIGHT, location[1] - lenth, Utilty.dip2px(mContext, 80));
            }

        } else {
            dismiss();
        }
    }

    /**
     * Unlike show, this does not toggle, so callers should check isShowing first.
     */
    public void showbottom(View view) {
        showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price:
                // Dismissal happens only after a listener has handled the tap.
                if (checkPrice != null) {
                    checkPrice.checkPrice();
                    dismiss();
                }
                break;
            case R.id.agreenebt:
                if (checkAgreement != null) {
                    checkAgreement.checkAgreement();
                    dismiss();
                }
                break;
            case R.id.baidu:
                if (checkBadu != null) {
                    checkBadu.checkBadu();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface CheckPrice {
        public void checkPrice();
    }

    public interface CheckAgreement {
        public void checkAgreement();
    }

    public interface CheckBadu {
        public void checkBadu();
    }
}
