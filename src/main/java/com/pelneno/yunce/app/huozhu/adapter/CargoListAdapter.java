/*
 * Binds one row per cargo on the shipper's cargo list. getView sets the icon, status, add time,
 * route and description. It then shows or hides parts of the row by cargo status: a delete control
 * for -1 and 0, a confirm-contract button for status 1, nested order rows for all other statuses,
 * and a six-hour countdown for status 2. Deleting runs from the row button through a confirmation
 * dialog to CargoService.delCargo, and on "success" into removeItem. When removeItem empties the
 * list, it asks the hosting MyCargoListActivity to refresh. The cargo list is shared state:
 * addNewsItems appends to it and setCargoList replaces it, and neither one calls
 * notifyDataSetChanged itself.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.CargoDetailsActivity;
import com.pelneno.yunce.app.huozhu.activity.ConfirmContractActivity;
import com.pelneno.yunce.app.huozhu.activity.MyCargoListActivity;
import com.pelneno.yunce.app.huozhu.activity.OrderDetailsActivity;
import com.pelneno.yunce.app.huozhu.api.CargoService;
import com.pelneno.yunce.app.huozhu.bean.CargoModel;
import com.pelneno.yunce.app.huozhu.bean.CargoOrder;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoListAdapter extends BaseAdapter {
	private List<CargoModel> cargoList;
	private LayoutInflater layoutInflater;
	private Activity activity;
	
	/**
	 * The given list is held by reference and changed in place by removeItem and addNewsItems.
	 */
	public CargoListAdapter(Activity activity,List<CargoModel> cargoList) {
		this.cargoList=cargoList;
		this.layoutInflater= LayoutInflater.from(activity);
		this.activity=activity;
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
        return position;  
    }  
    /**
     * 删除后刷新页面
     * @param cargo
     */
    public void removeItem(CargoModel cargo){
    	// List.remove(Object) drops the first element equal to the cargo. If none matches, the
    	// list is unchanged, but the view is still notified.
    	this.cargoList.remove(cargo);
    	this.notifyDataSetChanged();
    	if(this.getCount()==0){
    		// The cast works only when the host is MyCargoListActivity. Any exception from it or
    		// from onRefresh is swallowed, so on another host an emptied list stays empty.
    		try{
    			//刷新我的货源列表
    			((MyCargoListActivity)activity).onRefresh();
    		}catch(Exception e){}
    	}
    }
  
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {  
    	final CargoModel cargo=this.cargoList.get(position);
		final List<CargoOrder> cargoOrderList=cargo.getCargoOrderList();
    	ViewHolder viewHolder = null;
    	if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.home_list_head_item, null);
			viewHolder.headImage=(ImageView) convertView.findViewById(R.id.cargo_type_image);
			viewHolder.orderCargoState = (TextView) convertView.findViewById(R.id.order_cargo_state);
			viewHolder.addCargoTime = (TextView) convertView.findViewById(R.id.add_cargo_time);
			viewHolder.deleteCargoLayout = (LinearLayout) convertView.findViewById(R.id.delete_cargo_layout);
			viewHolder.delCargoBtn = (Button) convertView.findViewById(R.id.del_cargo_btn);
			
			viewHolder.showAddressText=(TextView) convertView.findViewById(R.id.show_address_text);
			viewHolder.cargoInfoText=(TextView) convertView.findViewById(R.id.cargo_info);
			viewHolder.confirmContractLayout=(LinearLayout) convertView.findViewById(R.id.confirm_contract_layout);
			viewHolder.confirmContractBut=(Button) convertView.findViewById(R.id.confirm_contract_but);
			viewHolder.cargoInfoLayout=(LinearLayout) convertView.findViewById(R.id.cargo_info_layout);
			viewHolder.djsLayout=(LinearLayout) convertView.findViewById(R.id.djs_layout);
			viewHolder.hourTwoText=(TextView) convertView.findViewById(R.id.hour_two_text);
			viewHolder.minOneText=(TextView) convertView.findViewById(R.id.min_one_text);
			viewHolder.minTwoText=(TextView) convertView.findViewById(R.id.min_two_text);
			viewHolder.orderItemLayout=(LinearLayout) convertView.findViewById(R.id.order_list_layout);
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
    	
    	try{//货物图标
    		// A null or non-numeric type, or a failed icon lookup, falls back to the puhuo icon.
    		viewHolder.headImage.setBackgroundResource(RegionUtil.getCargoTypeImg(Integer.parseInt(cargo.getType())));
    	}catch(Exception e){
    		viewHolder.headImage.setBackgroundResource(R.drawable.puhuo);
    	}
    	
    	//货运状态
    	viewHolder.orderCargoState.setText(RegionUtil.getCargoStatusType(cargo.getStatus()));
		//添加时间
		viewHolder.addCargoTime.setText(DateUtil.getDateStrForPeriod(cargo.getAddTime()));
		//可删除
		if(cargo.getStatus()==-1 || cargo.getStatus()==0){
			// Only statuses -1 and 0 can be deleted. The listener captures this bind's cargo,
			// which is later passed to removeItem.
			viewHolder.deleteCargoLayout.setVisibility(View.VISIBLE);
			viewHolder.delCargoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delCargoDialog(cargo.getId(), cargo);
					
				}
			});
		}else{
			viewHolder.deleteCargoLayout.setVisibility(View.GONE);
		}
		
		// If building either string throws, for example on a non-numeric type, both texts are
		// cleared rather than keep what the row showed before.
		try{
			String showAddress=RegionUtil.getAddressDetail(cargo.getStartProvince(), cargo.getStartCity(), "", "")+"到"+RegionUtil.getAddressDetail(cargo.getEndProvince(), cargo.getEndCity(), "", "");
			// For example, type text "X", title "T", amount 12 and volume 30 give "X，T，12吨，30立方".
			// Without a volume the text ends at "12吨".
			String cargoDetail=RegionUtil.getCargoType(Integer.valueOf(cargo.getType()))+"，"+cargo.getTitle()+"，"+cargo.getAmount()+"吨";
			if(!TextUtils.isEmpty(cargo.getVolume())){
				cargoDetail=RegionUtil.getCargoType(Integer.valueOf(cargo.getType()))+"，"+cargo.getTitle()+"，"+cargo.getAmount()+"吨，"+cargo.getVolume()+"立方";
			}
			
			viewHolder.cargoInfoText.setText(cargoDetail);
			viewHolder.showAddressText.setText(showAddress);
		}catch(Exception e){
			viewHolder.cargoInfoText.setText("");
			viewHolder.showAddressText.setText("");
		}
		//待签约
		if(cargo.getStatus()==1){
			viewHolder.confirmContractLayout.setVisibility(View.VISIBLE);
			viewHolder.confirmContractBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it=new Intent(activity,ConfirmContractActivity.class);
					it.putExtra("cargoDetail", cargo);
					activity.startActivity(it);
				}
			});
		}else{
			viewHolder.confirmContractLayout.setVisibility(View.GONE);
		}
	
		
		//==========================显示货运单信息===========================
		viewHolder.orderItemLayout.removeAllViews();
		// Status 1 cargo shows no order rows. Every other status adds one inflated view per order,
		// and these nested views are never reused.
		if(this.getCount()==0 || cargo.getStatus()==1){//待签约不显示运单信息
		}else{
			for(int i=0;i<cargoOrderList.size();i++){
				
				View view= LayoutInflater.from(this.activity).inflate(R.layout.home_list_order_item, null);
				
				TextView xulieText=(TextView) view.findViewById(R.id.xulie_text);
				TextView zhuangtaiText=(TextView) view.findViewById(R.id.zhuangtai_text);
				TextView dunweiText=(TextView) view.findViewById(R.id.dunwei_text);
				ImageView openBtn=(ImageView) view.findViewById(R.id.open_btn);
				LinearLayout linkCompanyBtn =(LinearLayout) view.findViewById(R.id.link_company_btn);
				
				xulieText.setText("运单"+(i+1));
				// The tonnage line is built from the order amount, so an amount of 12 shows "12吨".
				dunweiText.setText(cargoOrderList.get(i).getAmount()+"吨");
				zhuangtaiText.setText(RegionUtil.getCargoOrderStatusType(cargoOrderList.get(i).getStatus()));
				// The open arrow appears only for orders in status 3 or 4, the same statuses that
				// open details on tap below.
				if(cargoOrderList.get(i).getStatus()==3 || cargoOrderList.get(i).getStatus()==4){
					openBtn.setVisibility(View.VISIBLE);
				}else{
					openBtn.setVisibility(View.GONE);
				}
				
				// The label and the index are copied into finals so the click listener can use
				// them. At click time the order's status is read again from the list.
				final String xulie=xulieText.getText().toString();
				final int p=i;
				linkCompanyBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Orders in status 3 or 4 open OrderDetailsActivity with the order id and
						// label. Status 99 and any other status show a toast instead.
						if(cargoOrderList.get(p).getStatus()==3 || cargoOrderList.get(p).getStatus()==4){
							Intent it=new Intent(activity,OrderDetailsActivity.class);
							it.putExtra("cargoId", cargoOrderList.get(p).getId());
							it.putExtra("xulie", xulie);
							activity.startActivity(it);
						}else if(cargoOrderList.get(p).getStatus()==99){
							Toast.makeText(activity, "该订单已删除", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(activity, "正在找车...", Toast.LENGTH_SHORT).show();
						}
					}
				});
				viewHolder.orderItemLayout.addView(view);
			}
		}
		
		
		// Tapping the cargo block opens CargoDetailsActivity with the cargo id, except for status
		// 1. Status 1 opens the same contract screen as the confirm button.
		viewHolder.cargoInfoLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it ;
				if(cargo.getStatus()!=1){
					it=new Intent(activity,CargoDetailsActivity.class);
					it.putExtra("cargoId", cargo.getId());
					it.setClass(activity, CargoDetailsActivity.class);
					activity.startActivity(it);
				}else{
					it=new Intent(activity,ConfirmContractActivity.class);
					it.putExtra("cargoDetail", cargo);
					activity.startActivity(it);
				}
				
			}
		});
		
		//倒计时 控制
		if(cargo.getStatus()==2){
			// Only status 2 runs the countdown, and its deadline is the start time plus six hours.
			Calendar Cal = Calendar.getInstance();
			Cal.setTime(cargo.getStartTime());
			Cal.add(Calendar.HOUR_OF_DAY, 6);//6小时过期
			Date orderFinishTime=Cal.getTime();
			
			Date curDate=new Date(System.currentTimeMillis());
			
			DateUtil.getTimeDifference(cargo.getStartTime(),orderFinishTime);
			
			// This is the number of milliseconds left until the deadline. A value of zero or less
			// hides the countdown.
			long sjc=orderFinishTime.getTime()-curDate.getTime();
			
			if(sjc>0){
				viewHolder.djsLayout.setVisibility(View.VISIBLE);
				
				// For example, 9,300,000 ms gives day 0, hour 2 and min 35. Leftover seconds are
				// dropped, so 59,999 ms shows as 0:00.
				long day = sjc / (24 * 60 * 60 * 1000);  
		        long hour = sjc / (60 * 60 * 1000) - day * 24;  
		        long min = sjc / (60 * 1000) - day * 24 * 60 - hour * 60;  
		        
		        viewHolder.hourTwoText.setText(String.valueOf(hour));
		        // Minutes are always shown as two digits. For example, 7 becomes "0" and "7", and
		        // 35 becomes "3" and "5".
		        if(min<10){
		        	viewHolder.minOneText.setText("0");
		        	viewHolder.minTwoText.setText(String.valueOf(min));
		        }else{
		        	viewHolder.minOneText.setText(String.valueOf(min/10));
		        	viewHolder.minTwoText.setText(String.valueOf(min%10));
		        }
			}else{
				viewHolder.djsLayout.setVisibility(View.GONE);
			}
		}else{
			viewHolder.djsLayout.setVisibility(View.GONE);
		}
		
    	return convertView;
    }  
    
    
    /**
     * One holder is made per inflated row and stored in its tag. It caches every child view that
     * getView sets.
     */
    private static class ViewHolder {
    	ImageView headImage;
		//货源状态
		TextView orderCargoState;
		//添加货源时间
		TextView addCargoTime;
		//删除货源
		LinearLayout deleteCargoLayout;
		Button delCargoBtn;
		//起始地
		TextView showAddressText;
		//货源信息
		TextView cargoInfoText;
		
		//待签约
		LinearLayout confirmContractLayout;
		Button confirmContractBut;
		
		//货源信息
		LinearLayout cargoInfoLayout; 
		//运单信息
		LinearLayout orderItemLayout;
		
		//倒计时
		LinearLayout djsLayout;
		TextView hourTwoText;
		TextView minOneText;
		TextView minTwoText;
	}
    

	/**
	 * Asks for confirmation, then deletes on the server. Only a "success" result removes the row
	 * locally, the cargo captured when the row was bound, wherever it now stands.
	 */
	private void delCargoDialog(final long cargoId, final CargoModel cargo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);  
        builder.setTitle("确认");  
        builder.setMessage("您确定要删除吗？");  
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                // The dialog closes before the request is sent. Nothing changes on screen until
                // the server answers.
                dialog.dismiss();
                Map<String, String> params = new HashMap<String, String>();
				params.put("cargoId", cargoId+"");
				CargoService.delCargo(params,
						new YunCeAsyncHttpResponseHandler(activity, false,  new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Result result) {
						Result<Object> resultObj = result;
						if ("success".equals(resultObj.getResult())) {
							CargoListAdapter.this.removeItem(cargo);
						} else {
							// The failure toast uses the application context rather than the
							// activity.
							Toast.makeText(activity.getApplicationContext(),"删除失败", Toast.LENGTH_SHORT).show();
						}
					}
						}));
            }  
        });  
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();  
            }  
        });  
        Dialog confirmDialog = builder.create();  
        confirmDialog.show();  
	}
    
	/**
	 * New items are added to the held list in place. The list shows them only after the caller
	 * calls notifyDataSetChanged.
	 */
	public void addNewsItems(List<CargoModel> newCargoList) {
		this.cargoList.addAll(newCargoList);
		
	}

	
	/**
	 * This swaps in a different list without notifying. Later removeItem and addNewsItems calls
	 * change the new list.
	 */
	public void setCargoList(List<CargoModel> cargoList){
		this.cargoList=cargoList;
	}

}
