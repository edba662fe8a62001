/*
 * Draws an order's log entries as a vertical timeline, one row per OrderLog, showing its log info
 * and its creation time formatted by DateUtil. Position 0 gets the current-location icon and green
 * text. Every other row gets the history icon and grey-white text. The shang_view and xia_view
 * views are shown at alpha 1 or hidden at alpha 0, depending on whether the row is first, last, or
 * the only one. This relies on getCount, so rows must be rebound after addNewsItems changes the
 * size.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.OrderLog;
import com.pelneno.yunce.app.huozhu.util.DateUtil;

import java.util.List;

public class OrderStateListAdapter extends BaseAdapter{
	 
	private List<OrderLog> orderStateList;
	private LayoutInflater layoutInflater;
	private Activity activity;
	
	public OrderStateListAdapter(Activity activity,List<OrderLog> orderStateList){
		this.orderStateList = orderStateList;
		// The inflater is built from the application context, not directly from the activity.
		this.layoutInflater = LayoutInflater.from(activity.getApplication());
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orderStateList.size();
	}

	@Override
	public Object getItem(int location) {
		return orderStateList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are rebound fully, including icon, colors and both alphas, so no styling
		// carries over from a previous position.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.order_state_item,null);
		}
		final OrderLog stateLog = orderStateList.get(position);
		
		ImageView dingweiMarkImg = (ImageView) view.findViewById(R.id.dingwei_mark_img);
		
		View shangView = view.findViewById(R.id.shang_view);
		View xiaView = view.findViewById(R.id.xia_view);
		
		TextView orderStateText = (TextView) view.findViewById(R.id.order_state_text);
		orderStateText.setText(stateLog.getLogInfo());
		
		TextView locationShow = (TextView) view.findViewById(R.id.show_time_text);
		locationShow.setText(DateUtil.getDateStrForPeriod(stateLog.getCreateTime()));
		
		// Example with three entries: row 0 gets shang 1 and xia 0, row 1 gets both at 0, and row
		// 2 (the last) gets shang 0 and xia 1. A single entry shows both views.
		if(position == 0){
			dingweiMarkImg.setBackgroundResource(R.drawable.location_current_logo);
			orderStateText.setTextColor(orderStateText.getResources().getColor(R.color.green));
			locationShow.setTextColor(locationShow.getResources().getColor(R.color.green));
			if(getCount() == 1){
				shangView.setAlpha(1);
				xiaView.setAlpha(1);
			}else if (getCount() > 1) {
				shangView.setAlpha(1);
				xiaView.setAlpha(0);
			}
		}else if (position != 0) {
			dingweiMarkImg.setBackgroundResource(R.drawable.location_distory_logo);
			orderStateText.setTextColor(orderStateText.getResources().getColor(R.color.grey_white));
			locationShow.setTextColor(locationShow.getResources().getColor(R.color.grey_white));
			// A middle row hides both views. Only the last row, where position+1 equals getCount,
			// shows xia_view.
			if((position+1) != getCount()){
				shangView.setAlpha(0);
				xiaView.setAlpha(0);
			}else {
				shangView.setAlpha(0);
				xiaView.setAlpha(1);
			}
		}
		return view;
	}
	
	/**
	 * Appends in place to the caller's list. The last row's styling depends on getCount, so the
	 * previously last row is only restyled after a refresh.
	 */
	public void addNewsItems(List<OrderLog>  newsList){
		orderStateList.addAll(newsList);
	}
	
}
