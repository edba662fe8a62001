/*
 * Lists AdresstypeItemBean choices with a single-select check mark. The caller records the chosen
 * row with set, which stores the position and redraws the list. mGetView then draws the selected
 * icon on that row and the unselected icon on every other row.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.AdresstypeItemBean;

public class ReasonItemAdpater extends BaseDataAdapter<AdresstypeItemBean> {
	/**
	 * -1 matches no row, so nothing shows as selected until set is called.
	 */
	private int selectedPosition = -1;
	private Context mcontext;
	public ReasonItemAdpater(Context context) {
		super(context);
		mcontext=context;
	}

	@Override
	protected View mGetView( int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView=mLayoutInflater.inflate(R.layout.redason_layout_item, null);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.backound);
			holder.input=(TextView) convertView.findViewById(R.id.input);
			holder.check=(ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		final AdresstypeItemBean data=getData(position);
		// The icon is reset to unselected first so a recycled row that was once selected does not
		// keep its mark.
		holder.check.setBackgroundResource(R.drawable.order_price_chooseno);
		if (selectedPosition == position) {
			holder.check.setBackgroundResource(R.drawable.order_price_choose);
		}
		// When both fields are present, allAddr wins because it is written second; name shows only
		// when allAddr is empty.
		if(!TextUtils.isEmpty(data.name)){
		holder.input.setText(data.name);
		}
		if (!TextUtils.isEmpty(data.allAddr)) {
			holder.input.setText(data.allAddr);
		}
		holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
		return convertView;
	}
	
	   public void set(int position){
		   selectedPosition=position;
		   notifyDataSetChanged();
	   }
	
	class Holder{
		private LinearLayout layout;
		private TextView again;
		private TextView price;
		private View views;
		private TextView input;
		private ImageView check;
	}

}
