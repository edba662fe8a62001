/*
 * Binds LocationModel entries to the same timeline row layout as the location-view adapter. The
 * first position is styled as the current point: a 35 px marker, a white top line and coloured
 * text. Every later row gets the 20 px history marker, a grey line and black text. Addresses fall
 * back to RegionUtil when the location text is empty, and times are formatted by
 * DateUtil.getDateStrForPeriod. addNewsItems appends pages of results to the existing list.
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
import com.pelneno.yunce.app.huozhu.bean.LocationModel;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

//地理列表适配器
public class LocationListAdapter extends  BaseAdapter{
    
	private LayoutInflater layoutInflater;//加渲染器，布局
	private List<LocationModel> locationList;//实体类
    
	//传递布局时必须执行一次构造函数，接收当前布局和实体类（此例中）
	public LocationListAdapter(Context context, List<LocationModel> locationList){
		this.locationList = locationList;	
	//使用Android上下文获取到加载器
		layoutInflater = LayoutInflater.from(context);
		
	}
    //返回数据项数量
	public int getCount() {
		// The list must be non-null, since its size is read directly.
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
		// convertView is reused when available; the branches below reset every styled property so
		// a recycled row shows only this entry's state.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.location_list_item, null);
		}
		//获取当前位置实体类
		LocationModel locationLog = locationList.get(position);
		//地点
		TextView locationAddressText=(TextView) convertView.findViewById(R.id.location_address_text);  
		//时间
		TextView locationTimeText=(TextView) convertView.findViewById(R.id.location_time_text);
		//三角标志
		ImageView locationMarkImg=(ImageView) convertView.findViewById(R.id.location_mark_img);  
		//线条
		ImageView locationTopLine=(ImageView) convertView.findViewById(R.id.location_top_line);
         
		// Position 0 alone gets the current marker; the marker size is set through LayoutParams in
		// pixels.
		if(position == 0){
			locationMarkImg.setBackgroundResource(R.drawable.location_current);
			ViewGroup.LayoutParams para = locationMarkImg.getLayoutParams();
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
			// Without location text, the address is built from province, city and town with an
			// empty fourth part.
			locationAddressText.setText(RegionUtil.getAddressDetail(locationLog.getProvince(),locationLog.getCity(),locationLog.getTown(),""));
		}
		//时间
		locationTimeText.setText(DateUtil.getDateStrForPeriod(locationLog.getTime()));
		return convertView;
	}
	//locationList型set方法	
	public void setLocationList(List<LocationModel> locationList){
		// Replaces the reference; notifyDataSetChanged is needed for the change to show.
		this.locationList = locationList;
	}
	
	public void addNewsItems(List<LocationModel> newLocationList){
		// Appends in place, so the current list must be non-null and mutable, and the caller's
		// list is modified.
		locationList.addAll(newLocationList);	
	}	
	
	
}
