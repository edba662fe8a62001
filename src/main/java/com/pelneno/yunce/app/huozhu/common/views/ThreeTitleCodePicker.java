/*
 * Shows the address code picker from CommonAddressCodePicker with a custom header holding cancel,
 * title and confirm views. Optional title and confirm texts given at construction replace the
 * layout's defaults only when non-empty. Both header buttons close the picker before reporting to
 * the base class.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;

import java.util.ArrayList;

public class ThreeTitleCodePicker extends CommonAddressCodePicker {

    /**
     * Header title text; null or empty keeps the layout's own title.
     */
    private String titles;
    private String nextok;
    
    public ThreeTitleCodePicker(Activity activity, ArrayList<Province> data) {
        super(activity, data);
    }
    public ThreeTitleCodePicker(Activity activity, ArrayList<Province> data,String names) {
        super(activity, data);
        titles=names;
    }
    public ThreeTitleCodePicker(Activity activity, ArrayList<Province> data,String names,String next) {
        super(activity, data);
        titles=names;
        nextok=next;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    protected View makeHeaderView() {
        // Inflated without a parent, so the header takes no layout params from a container here.
        View headerView= LayoutInflater.from(activity).inflate(R.layout.pick_three_title, null);
        TextView cancle=(TextView) headerView.findViewById(R.id.cancle);
        TextView next=(TextView) headerView.findViewById(R.id.next);
        TextView title=(TextView) headerView.findViewById(R.id.title);
        if(!TextUtils.isEmpty(titles)){
        	title.setText(titles);
        }
        if(!TextUtils.isEmpty(nextok)){
        	next.setText(nextok);
        }
        // Confirm dismisses first and then calls the base class's onSubmit; cancel does the same
        // with onCancel.
        next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 dismiss();
				 onSubmit();
			}
		});
        cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				onCancel();
			}
		});
        return headerView;
    }
    
    
}
