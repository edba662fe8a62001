/*
 * Renders a list of price quotes from PriceDetailItemBean, one row per quote with amount, reason,
 * time, vehicle and route. Every text field is written on each bind and left blank when its source
 * is empty, so recycled rows carry nothing over.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDetailItemBean;

public class RefusePriceItemAdpater extends BaseDataAdapter<PriceDetailItemBean> {
	
	private Context mcontext;
	public RefusePriceItemAdpater(Context context) {
		super(context);
		mcontext=context;
	}

	@Override
	protected View mGetView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView=mLayoutInflater.inflate(R.layout.refuse_price_item, null);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.backound);
			holder.views=convertView.findViewById(R.id.views);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.price=(TextView) convertView.findViewById(R.id.money);
			holder.start=(TextView) convertView.findViewById(R.id.name_text);
			holder.end=(TextView) convertView.findViewById(R.id.content);
			holder.reason=(TextView) convertView.findViewById(R.id.reason);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		// The views element shows on every row except position 0; it is set in both branches so
		// recycled rows switch correctly.
		if (position==0) {
			holder.views.setVisibility(View.GONE);
			
		}else {
			holder.views.setVisibility(View.VISIBLE);
		}
		final PriceDetailItemBean data=getData(position);
        if (!TextUtils.isEmpty(data.saleQuote)) {
			holder.price.setText(data.saleQuote);
		}else {
			holder.price.setText("");
		}
        
        if (!TextUtils.isEmpty(data.objectionQuoteStr)) {
			holder.reason.setText(data.objectionQuoteStr);
		}else {
			holder.reason.setText("");
		}
        
        if (!TextUtils.isEmpty(data.quoteTime)) {
			holder.time.setText(data.quoteTime);
		}else {
			holder.time.setText("");
		}
        
        // The vehicle line falls back field by field: carLong "9.6" with carType "box" gives "9.6
        // / box", carLong alone gives "9.6", and without carLong the line is blank even when
        // carType is set.
        if (!TextUtils.isEmpty(data.carLong)) {
			if (!TextUtils.isEmpty(data.carType)) {
				holder.start.setText(data.carLong+" / "+data.carType);
				
			}else {
				holder.start.setText(data.carLong);
			}
			
		}else {
			holder.start.setText("");
		}
        
        // The route needs both ends: startStr "A" with endStr "B" reads "A-B", and if either end
        // is missing the text is blanked.
        if (!TextUtils.isEmpty(data.startStr) && !TextUtils.isEmpty(data.endStr)) {
			holder.end.setText(data.startStr+"-"+data.endStr);
		}else {
			holder.end.setText("");
		}
        
		holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
		return convertView;
	}
	
		
	class Holder{
		private LinearLayout layout;
		private TextView again;
		private TextView price;
		private TextView time;
		private TextView start;
		private TextView end;
		private TextView reason;
		private View views;
	}

}
