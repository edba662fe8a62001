/*
 * Lists the orders of one cargo, showing each with a sequence label, its tonnage and a coloured
 * status mark. Each row's tap is chosen by status when the row is bound. Status 3 or 4 opens
 * OrderDetailsActivity with the order id and label. Status 99 and any other status only show a
 * toast. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.OrderDetailsActivity;
import com.pelneno.yunce.app.huozhu.bean.CargoOrder;

import java.util.List;

public class CargoDetailsOrderListAdapter extends BaseAdapter{
	private List<CargoOrder> cargoOrder;
	private LayoutInflater layoutInflater;
	private Activity activity;
	/**
	 * The given list is stored as is, so getCount and getView always read its current contents.
	 */
	public CargoDetailsOrderListAdapter(Activity activity,List<CargoOrder> cargoOrder) {
		this.cargoOrder=cargoOrder;
		this.layoutInflater=LayoutInflater.from(activity);
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return this.cargoOrder.size();
	}
	@Override
	public Object getItem(int location) {
		return this.cargoOrder.get(location);
	}
	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id describes a place in the list, not a particular order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CargoOrder cargoInfo=this.cargoOrder.get(position);
		ViewHolder viewHolder = null;
		// Rows are recycled. A reused row keeps the listener, text and visibility its previous item
		// left, except where the branch below sets them again; the mark starts orange each time.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent happens only for a new row. Its views are looked up
			// once and cached in the holder.
			convertView = this.layoutInflater.inflate(R.layout.cargo_details_item, null);
			viewHolder.xulieText = (TextView) convertView.findViewById(R.id.xulie_text);
			viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount_text);
			viewHolder.cargoDetailLayout=(LinearLayout) convertView.findViewById(R.id.cargo_detail_layout);
			viewHolder.openOrderBtn=(ImageView) convertView.findViewById(R.id.open_order_btn);
			
			viewHolder.cargoStatusMarkText=(TextView) convertView.findViewById(R.id.cargo_status_mark_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The label numbers rows from one, so position 0 shows "运单1" and position 4 shows "运单5".
		viewHolder.xulieText.setText("运单"+(position+1));
		viewHolder.amountText.setText(cargoInfo.getAmount()+"吨");
		viewHolder.cargoStatusMarkText.setBackgroundResource(R.drawable.status_orange_mark);
		
		// Status 3 and status 4 share the tappable branch. Status 4 then overrides the mark text
		// and colour below.
		if(cargoInfo.getStatus()==3 || cargoInfo.getStatus()==4){
			viewHolder.cargoStatusMarkText.setText("运单生成");
			viewHolder.openOrderBtn.setVisibility(View.VISIBLE);
			
			// The label is read back from the view just set above, so the listener carries the
			// same "运单N" text that the row shows.
			final String xulie=viewHolder.xulieText.getText().toString();
			viewHolder.cargoDetailLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent it=new Intent(activity,OrderDetailsActivity.class);
					// The extra is named cargoId, but it carries this order's id, not the parent
					// cargo's id.
					it.putExtra("cargoId", cargoInfo.getId());
					it.putExtra("xulie", xulie);
					activity.startActivity(it);
				}
			});
			
			// Status 4 replaces the orange background and the "运单生成" text set above with the gray
			// "交易完成" mark.
			if(cargoInfo.getStatus()==4){
				viewHolder.cargoStatusMarkText.setBackgroundResource(R.drawable.status_gray_mark);
				viewHolder.cargoStatusMarkText.setText("交易完成");
			}
		}else if(cargoInfo.getStatus()==99){
			// Status 99 hides the open arrow and turns the tap into a toast, with a gray mark.
			viewHolder.cargoStatusMarkText.setBackgroundResource(R.drawable.status_gray_mark);
			viewHolder.cargoStatusMarkText.setText("运单已下线");
			viewHolder.openOrderBtn.setVisibility(View.GONE);
			viewHolder.cargoDetailLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Toast.makeText(activity, "该运单不存在", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			// Any status other than 3, 4 or 99 keeps the orange mark and only toasts on tap.
			viewHolder.cargoStatusMarkText.setText("正在找车");
			viewHolder.openOrderBtn.setVisibility(View.GONE);
			viewHolder.cargoDetailLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Toast.makeText(activity, "运单正在找车中...", Toast.LENGTH_SHORT).show();
				}
			});
			
		}
		
		
		return convertView;
	}


	/**
	 * The holder keeps the looked-up child views, so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		TextView xulieText;
		TextView amountText;
		
		LinearLayout cargoDetailLayout;
		ImageView openOrderBtn;
		//运单状态
		TextView cargoStatusMarkText;
	}
	
}
