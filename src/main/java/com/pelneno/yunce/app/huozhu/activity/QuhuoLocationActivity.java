/*
 * Shows where a pickup order's vehicle is. A Baidu map gets a marker, an address and time window,
 * and a re-centred camera at the latest reported position, along with an arrival-time text. A
 * pull-to-refresh list pages through the order's earlier positions. onCreate reads the order id
 * and prepares every view in initView before starting the two requests, because both response
 * handlers write to those views. The list gestures and the history handler share pageNo and
 * isRefresh: each gesture sets them before its request, and the handler then overwrites or steps
 * back pageNo depending on the outcome.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.LocationListAdapter;
import com.pelneno.yunce.app.huozhu.api.OrderService;
import com.pelneno.yunce.app.huozhu.bean.LocationModel;
import com.pelneno.yunce.app.huozhu.bean.LocationModelView;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class QuhuoLocationActivity extends BaseLoginActivity implements YCListView.YCListViewListener {
	
	/**
	 * Stays null until a history response reports at least one record, so its nullness tells the
	 * handler whether a populated list has been built yet.
	 */
	private LocationListAdapter locationListAdapter = null;
	private MapView mapView = null;
	//意图传值
	private long orderId;
	//是否为下拉刷新
	private boolean isRefresh = false;
	
	private BaiduMap bdMap; // 线路图对象
	/**
	 * One-based page number sent as page_no: onRefresh resets it to 1, onLoadMore raises it before
	 * the request, and a successful response overwrites it with the server's page number.
	 */
	private long pageNo = 1;
	
	private TextView locationAboutTimeText;
	private TextView noLocationText;
	private YCListView locationListView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, since Android refuses window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_quhuo_location);
		
		// Defaults to 0 when the intent carries no orderId, in which case both requests send "0"
		// as order_id.
		orderId=this.getIntent().getLongExtra("orderId", 0);
		
		//初始化显示数据
		initView();
		//加载订单的历史位置跟踪信息
		loadLocationList();
		//加载订单的当前位置
		loadCurrentLocation();
	}
	
	private void initView(){
		//地图初始化
		mapView = (MapView) findViewById(R.id.bdMapView);
        // Hides each direct child of the map view that is an ImageView or ZoomControls, so those
        // built-in widgets do not show; deeper descendants are not visited.
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);                 
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
		// 初始化BaiduMap
		bdMap = mapView.getMap();
		//普通地图
		bdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 定义初始地图状态  
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(32.057236,118.778076), 17);   
		// Starting view at zoom 17, kept until loadCurrentLocation moves the camera to the latest
		// reported point.
		bdMap.animateMapStatus(u);  
		
		// 显示事件的提示
		this.locationAboutTimeText=(TextView)this.findViewById(R.id.location_about_time_text);
		// 没有位置数据
		this.noLocationText=(TextView)this.findViewById(R.id.no_location_text);
		// The empty-state text shows and the list stays hidden until a history response reports
		// records.
		this.noLocationText.setVisibility(View.VISIBLE);
		//初始化数据
		locationListView=(YCListView)super.findViewById(R.id.location_show_list);
		//隐藏列表
		locationListView.setVisibility(View.GONE);
		//设置加载的模式
		locationListView.setPullLoadEnable(true);
		//设置怎么处理
		locationListView.setYCListViewListener(this);
		
		ImageView backBtn = (ImageView) super.findViewById(R.id.return_home_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuhuoLocationActivity.this.finish();
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, and isRefresh makes the handler replace the list instead of
		// appending to it.
		pageNo=1;
		this.isRefresh=true;
		//加载数据
		loadLocationList();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; the failure paths step it back when the load-more does not
		// succeed.
		pageNo+=1;
		this.isRefresh=false;
		//加载数据
		loadLocationList();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Baidu's MapView must receive the activity's pause, resume and destroy events to manage
		// its own rendering and resources.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	/**
	 * 加载当前订单的最新的地址信息
	 */
	private void loadCurrentLocation(){
		Map<String,String> params=new HashMap<String, String>();
		params.put("order_id", String.valueOf(orderId));
		OrderService.getOrderLocation(params, new YunCeAsyncHttpResponseHandler(this, false, 
				new TypeToken<Result<LocationModelView>>(){}.getType(), new LoadDatahandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Result result) {
				Result<LocationModelView> resultObj=(Result<LocationModelView>)result;
				if("success".equals(resultObj.getType())){
					LocationModelView locationModelView=resultObj.getData();
					// An exception anywhere in this block, such as from a null data object, skips
					// the remaining map steps, while a marker already added stays on the map.
					try{
						//地图上面加载当前坐标
						LatLng point = new LatLng(locationModelView.getLatitude(), locationModelView.getLongitude());
						//构建Marker图标
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_mark_icon);
						//构建MarkerOption，用于在地图上添加Marker
						OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
						bdMap.addOverlay(option);
						//构建地址
						String address = locationModelView.getLocation();
						// A blank location string falls back to an address assembled from
						// province, city and town.
						if (StringUtils.isEmpty(address)) {
							address=RegionUtil.getAddressDetail(locationModelView.getProvince(), 
									locationModelView.getCity(), locationModelView.getTown(), "");
						}
						TextView locationText = new TextView(getApplicationContext());
						// Address and time are joined with a <br/> and rendered as HTML, so they
						// appear on two lines and any markup in the address is interpreted.
						locationText.setText(Html.fromHtml(address+"<br/>"+locationModelView.getAddTime()));
						locationText.setTextColor(getResources().getColor(R.color.black));
						locationText.setBackgroundResource(R.drawable.pop_window_bg);
						//构建InfoWindow
						InfoWindow mInfoWindow = new InfoWindow(locationText, point, -50);
						bdMap.showInfoWindow(mInfoWindow);
						//移动到当前的执行的位置
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);   
						bdMap.animateMapStatus(u);  
					}catch(Exception e){
						//位置数据不完整时不在地图上标记
					}
					
					//填入订单的到达时间
					try{
						// getDiffTime is parsed as a long and formatted as a duration; a null or
						// non-numeric value, or null data, falls into the catch and shows the
						// fallback text.
						locationAboutTimeText.setText("预计车辆到厂还需要"+DateUtil.formatDuring(Long.parseLong(locationModelView.getDiffTime())));
					}catch(Exception e){
						locationAboutTimeText.setText("目前还不能准确的计算到达时间");
					}
					
				}else{
					// Any type other than "success" only shows the server message, and the map and
					// arrival text keep their current content.
					Toast.makeText(QuhuoLocationActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}));
	}
	
	/**
	 * 读取历史位置数据开始
	 */
	private void loadLocationList(){
		Map<String,String> params=new HashMap<String, String>();
		params.put("order_id", String.valueOf(orderId));
		params.put("page_no", String.valueOf(pageNo));
		// Ten records per page, with the page number taken from the shared pageNo field.
		params.put("page_count", "10");
		OrderService.queryOrderLocationList(params, new YunCeAsyncHttpResponseHandler(this, true, 
				new TypeToken<Result<Page<LocationModel>>>(){}.getType(), new LoadDatahandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Result result) {
				Result<Page<LocationModel>> resultObj=(Result<Page<LocationModel>>)result;
				if("success".equals(resultObj.getType())){
					Page<LocationModel> page=resultObj.getData();
					// The server's page number replaces the local one, so the next load-more
					// continues from the page actually returned.
					pageNo=page.getPageNo();
					// Total record count across all pages, not the size of this page.
					long  datasize = page.getTotalRecord();
					List<LocationModel> locationList=page.getObjectList();
					// Load-more turns off on the last page: with totalPage 3, a pageNo of 3
					// disables it and a pageNo of 2 keeps it on.
					if(pageNo>=page.getTotalPage()){
						locationListView.setPullLoadEnable(false);
					}else{
						locationListView.setPullLoadEnable(true);
					}
					
					//显示数据
					if(locationListAdapter==null){
						//如果没有数据
						if(datasize==0){
							// With no records the adapter stays null, so a later load that does
							// find records comes back here and builds it.
							locationListView.setVisibility(View.GONE);
							noLocationText.setVisibility(View.VISIBLE);
						}else{
							locationListView.setVisibility(View.VISIBLE);
							noLocationText.setVisibility(View.GONE);
							//如果是第一次，构建数据源
							locationListAdapter = new LocationListAdapter(getApplicationContext(), locationList);
							locationListView.setAdapter(locationListAdapter);	
						}
					}else{
						locationListView.setVisibility(View.VISIBLE);
						noLocationText.setVisibility(View.GONE);
						// Once an adapter exists, a zero total on refresh empties the list and
						// brings back the empty-state text, while on load-more it only shows a
						// toast.
						if(datasize==0){
							if (isRefresh) {
								locationListAdapter.setLocationList(null);
								locationListView.setVisibility(View.GONE);
								noLocationText.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(
										QuhuoLocationActivity.this.getApplicationContext(),
										"目前就这么多信息了，稍后再试试！", Toast.LENGTH_SHORT).show();
							}
						}else{
							if (isRefresh) {
								locationListAdapter.setLocationList(locationList);
							}else{
								locationListAdapter.addNewsItems(locationList);
							}
							// Refresh replaces the adapter's list and load-more appends the new
							// page; both then redraw the list.
							locationListAdapter.notifyDataSetChanged();
						}
					}	
				}else{
					Toast.makeText(QuhuoLocationActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
					// A refused load-more asks for the same page next time.
					if (!isRefresh) {
						pageNo-=1;
					}
				}
				// Both stop calls run whichever gesture started the load, so any active indicator
				// ends.
				locationListView.stopRefresh();
				locationListView.stopLoadMore();
			}	
			@Override
			public void onFailure() {
				super.onFailure();
				// A failed load-more steps pageNo back, for example from 3 to 2 after onLoadMore
				// raised it from 2, so the next pull asks for page 3 again.
				if (!isRefresh) {
					pageNo-=1;
				}
				locationListView.stopRefresh();
				locationListView.stopLoadMore();
			}
		}));
	}
}
