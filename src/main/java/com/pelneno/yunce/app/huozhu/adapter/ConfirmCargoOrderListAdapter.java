/*
 * Binds read-only rows for the orders of a cargo being confirmed. Each row shows a sequence label,
 * the tonnage and the required vehicle type. No listeners are set, and rows are reused through a
 * ViewHolder stored in the view tag.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.CargoOrder;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;

import java.util.List;

public class ConfirmCargoOrderListAdapter extends BaseAdapter{
	private List<CargoOrder> cargoList;
	private LayoutInflater layoutInflater;
	
	
	
	/**
	 * The list is held by reference, so the adapter always reads its current contents.
	 */
	public ConfirmCargoOrderListAdapter(Context context,List<CargoOrder> cargoList) {
		this.cargoList=cargoList;
		this.layoutInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return this.cargoList.size();
	}
	@Override
	public Object getItem(int location) {
		return this.cargoList.get(location);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CargoOrder cargoInfo=this.cargoList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.confirm_contract_item, null);
			viewHolder.xulieText = (TextView) convertView.findViewById(R.id.xulie_text);
			viewHolder.cargoDunweiText = (TextView) convertView.findViewById(R.id.cargo_dunwei_text);
			viewHolder.carLeixingText=(TextView) convertView.findViewById(R.id.car_leixing_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Labels start at one, so position 0 reads "运单1".
		viewHolder.xulieText.setText("运单"+(position+1));
		viewHolder.cargoDunweiText.setText(cargoInfo.getAmount()+"吨");
		// A null or non-numeric carRequired, or a failed type lookup, shows "不限车型" instead.
		try{
			viewHolder.carLeixingText.setText(RegionUtil.getCarRequiredType(Integer.parseInt(cargoInfo.getCarRequired())));
		}catch(Exception e){
			viewHolder.carLeixingText.setText("不限车型");
		}
		return convertView;
	}


	/**
	 * The holder caches the three text views found when a row is first inflated.
	 */
	private static class ViewHolder {
		TextView xulieText;
		TextView cargoDunweiText;
		TextView carLeixingText;
	}

}
