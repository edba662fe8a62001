/*
 * Fills list rows from SendPackertBean entries, each row showing one address under a label chosen
 * once when the adapter is built. mGetView inflates the row layout only when the list has no view
 * to recycle. It caches the three child views in a Holder stored as the view's tag, so later binds
 * skip the lookups.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.SendPackertBean;

public class OrderIntoItemAdpater extends BaseDataAdapter<SendPackertBean> {
	
	private Context mcontext;
	/**
	 * This value is fixed for the adapter's life: 0 gives every row the first label, and any other
	 * value, including the default -1, gives the second.
	 */
	private int stype=-1;
	public OrderIntoItemAdpater(Context context,int type) {
		super(context);
		mcontext=context;
		stype=type;
	}

	@Override
	protected View mGetView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView=mLayoutInflater.inflate(R.layout.send_packert_detail_list_item, null);
			holder.layout=(RelativeLayout) convertView.findViewById(R.id.backert);
			holder.textview=(TextView) convertView.findViewById(R.id.input_address);
			holder.adress=(TextView) convertView.findViewById(R.id.adress);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		if(stype==0){
			holder.adress.setText("装货地");
		}else{
			holder.adress.setText("卸货地");
		}
		
		final SendPackertBean data=getData(position);
		// An empty address clears what a recycled row showed.
		if (!TextUtils.isEmpty(data.alladdr)) {
			holder.textview.setText(data.alladdr);
		}else {
			holder.textview.setText("");
		}
		// The background is reset on every bind, so each row ends up white whatever the recycled
		// view last held.
		holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
		return convertView;
	}
	
		
	class Holder{
		private RelativeLayout layout;
		private TextView textview;
		private TextView adress;
	}

}
