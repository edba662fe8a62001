/*
 * Binds LocationModelView entries to timeline rows in a location history list. The row at position
 * 0 gets the larger current-location marker, a white top line and coloured text. Every other row
 * gets the smaller history marker, a grey line and black text. The address falls back to joining
 * province, city and town when no location text is present. The time string is shown as given.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.LocationModelView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

//地理列表适配器
public class InsureLocationListAdapter extends  BaseAdapter{
    
	private LayoutInflater layoutInflater;//加渲染器，布局
	private List<LocationModelView> locationList;//实体类
    
	//传递布局时必须执行一次构造函数，接收当前布局和实体类（此例中）
	public InsureLocationListAdapter(Context context, List<LocationModelView> locationList){
		this.locationList = locationList;	
	//使用Android上下文获取到加载器
		layoutInflater = LayoutInflater.from(context);
		
	}
    //返回数据项数量
	public int getCount() {
		// The list is read without a null check, so it must be non-null from the constructor or
		// setter onward.
		return locationList.size();
	}
    //获取指定位置的数据项
	public Object getItem(int location) {
		return locationList.get(location);
	}
    //返回指定索引对应的ID
	public long getItemId(int position) {
		return position;
	}
    //返回展示的布局
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Recycled rows are rebound fully: every branch below sets marker, size, line colour and
		// text colours, so nothing stays from a previous position.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.location_list_item, null);
		}
		//获取当前位置实体类
		LocationModelView locationLog = locationList.get(position);
		//地点
		TextView locationAddressText=(TextView) convertView.findViewById(R.id.location_address_text);  
		//时间
		TextView locationTimeText=(TextView) convertView.findViewById(R.id.location_time_text);
		//三角标志
		ImageView locationMarkImg=(ImageView) convertView.findViewById(R.id.location_mark_img);  
		//线条
		ImageView locationTopLine=(ImageView) convertView.findViewById(R.id.location_top_line);
         
		// Only position 0 gets the current marker style, regardless of the entry's content.
		if(position == 0){
			locationMarkImg.setBackgroundResource(R.drawable.location_current);  
			
			ViewGroup.LayoutParams para = locationMarkImg.getLayoutParams();
			// LayoutParams sizes are raw pixels, so the marker is 35×35 px here and 20×20 px for
			// other rows.
			para.height = 35;
			para.width = 35;
			
			locationMarkImg.setLayoutParams(para); 														
			locationTopLine.setBackgroundResource(R.color.white);										

			//字体
			locationAddressText.setTextColor(convertView.getResources().getColor(R.color.rgb7bda9e));
			locationTimeText.setTextColor(convertView.getResources().getColor(R.color.rgb7bda9e));
		}else{
			locationMarkImg.setBackgroundResource(R.drawable.location_history); 
			
			ViewGroup.LayoutParams para = locationMarkImg.getLayoutParams();
			para.height = 20;
			para.width = 20;
			
			locationMarkImg.setLayoutParams(para); 														
			locationTopLine.setBackgroundResource(R.color.rgbd6d6d6);										

			//字体
			locationAddressText.setTextColor(convertView.getResources().getColor(R.color.black));
			locationTimeText.setTextColor(convertView.getResources().getColor(R.color.black));  
		}	
		
		if(StringUtils.isNotEmpty(locationLog.getLocation())){
			locationAddressText.setText(locationLog.getLocation());
		}else{
			// The fallback concatenates province and city directly and appends town only when it
			// is non-empty; for example, province "A", city "B" and an empty town give "AB".
			locationAddressText.setText(locationLog.getProvince()+locationLog.getCity()+(StringUtils.isNotEmpty(locationLog.getTown())?locationLog.getTown():""));
		}
		//时间
		locationTimeText.setText(locationLog.getAddTime());
		
		return convertView;
	}
	//locationList型set方法	
	public void setLocationList(List<LocationModelView> locationList){
		// Replaces the reference; call notifyDataSetChanged afterwards for the list to redraw.
		this.locationList = locationList;
		
	}
	
}
