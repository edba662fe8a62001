/*
 * Turns a list of insurance records into rows for an Android list view. When the list is null or
 * empty, it shows a single tip row instead: getCount reports one item, and getView checks the same
 * condition to inflate the tip layout. Each record row shows its route, cargo, add time, amount,
 * vehicle and policy number. The status code picks the text colour, whether the rejection-reason
 * block appears and whether the action button is shown. For status "2" the button asks the server
 * for the driver's locations, then either opens a tracking screen with the result or offers to
 * send a registration SMS to the driver's phone. Both requests take their base parameters from one
 * Phone object shared by every row.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.ZhuizongSJActivity;
import com.pelneno.yunce.app.huozhu.api.PhoneService;
import com.pelneno.yunce.app.huozhu.api.ZZongService;
import com.pelneno.yunce.app.huozhu.bean.InsureRecordModel;
import com.pelneno.yunce.app.huozhu.bean.LocationModelView;
import com.pelneno.yunce.app.huozhu.bean.Phone;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;
import com.pelneno.yunce.app.huozhu.validation.PhoneValidition;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

// 保单列表适配器
public class InsureListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;// 加渲染器，布局
	private List<InsureRecordModel> insurelist;// 保单实体类
	private Activity activity;
	/**
	 * Shared by the buttons of all rows: it is validated and supplies the base request parameters,
	 * and then the row's driver mobile number is added to them.
	 */
	private Phone phone = new Phone();
	public InsureListAdapter(Activity activity,
			List<InsureRecordModel> insurelist) {
		this.activity = activity;
		this.insurelist = insurelist;
		// 使用Android上下文获取到加载器
		layoutInflater = LayoutInflater.from(activity.getApplicationContext());
	}

	// 返回数据项数量，无数据时返回1以显示提示视图
	@Override
	public int getCount() {
		// The count returns 1 for a null or empty list so the list view asks for one row, which
		// getView fills with the tip layout; the two checks must stay in step.
		if(insurelist !=null && insurelist.size()!=0){
			return insurelist.size();
		}else{
			return 1;
		}
	}

	// 获取指定位置的数据项
	public Object getItem(int position) {
		// Reads straight from the list, so it only answers for positions backed by a real record.
		return insurelist.get(position);
	}

	// 返回指定索引对应的ID
	public long getItemId(int position) {
		return position;
	}

	// 返回展示的布局
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view=null;
		if(insurelist !=null && insurelist.size()!=0){
		// A new row is inflated on every call and convertView is never reused, so no visibility,
		// text or click listener carries over from another record.
		view = layoutInflater.inflate(R.layout.insure_list_item, null);
		// 获入保险实体类
		final InsureRecordModel insure = insurelist.get(position);
        
		//保单状态
		final TextView insureStatusText = (TextView) view.findViewById(R.id.insure_status_text);
		// A non-empty status is parsed as an integer and mapped to a label by SelectDataUtil; a
		// parse or lookup exception is swallowed, and the layout's default text stays.
		if(StringUtils.isNotEmpty(insure.getIstatus())){
			try{
				insureStatusText.setText(SelectDataUtil.insureStatus(Integer.parseInt(insure.getIstatus())));
			     
			  }catch(Exception e){
			 
			  }
			
		}else{
			insureStatusText.setText("待审核");
			insureStatusText.setTextColor(Color.parseColor("#e99314"));
		}
		
		// 起运地
		TextView insureStartAddressText = (TextView) view.findViewById(R.id.insure_start_address_text);
		// The start address is built from province, city and town, with an empty fourth part.
		insureStartAddressText.setText(RegionUtil.getAddressDetail(insure.getStartPortProvince(),insure.getStartPortCity(),insure.getStartPortTown(),""));

		//目的地
		TextView insureEndAddressText = (TextView) view.findViewById(R.id.insure_end_address_text);
		insureEndAddressText.setText(RegionUtil.getAddressDetail(insure.getEndPortProvince(),insure.getEndPortCity(),insure.getEndPortTown(),""));

		// 货物品名
		TextView cargoName = (TextView) view.findViewById(R.id.cargo_name);
		cargoName.setText(insure.getItem());

		//起运日期
		TextView addTime = (TextView) view.findViewById(R.id.addtime);
	    addTime.setText(DateUtil.dateToStr(insure.getAddTime()));

		// 货值
		TextView amount = (TextView) view.findViewById(R.id.value);
		amount.setText(insure.getAmount());

		// 保单号
		final TextView insureId = (TextView) view.findViewById(R.id.insureId);
		insureId.setText(insure.getBaodanId());
		
		// A missing vehicle number shows as "-" rather than a blank field.
		TextView carNumber = (TextView) view.findViewById(R.id.car_number);
		if(StringUtils.isEmpty(insure.getCarNo())){
			carNumber.setText("-");
		}else{
			carNumber.setText(insure.getCarNo());
		}
					
		  LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ing1);
		  // Reads the user status from shared preferences, defaulting to 0; only the value 2 hides
		  // the ing1 block.
		  int userStatus = AppContext.getInstance().sharedPreference.getInt("userStatus", 0);
		  if(userStatus == 2){
			  linearLayout.setVisibility(View.GONE);
		  }else{
			  linearLayout.setVisibility(View.VISIBLE);
		  }
		//审核不通过原因
		LinearLayout false_linear = (LinearLayout) view.findViewById(R.id.false_linear);
		// The rejection-reason block starts hidden and is shown only in the status "3"/"-1" branch
		// below.
		false_linear.setVisibility(View.GONE);
		
		

		// Overwrites the policy number set above, showing "-" when it is empty; the status "0",
		// "1", "3" and "-1" branches force "-" again whatever the record holds.
		if(StringUtils.isEmpty(insure.getBaodanId())){
			insureId.setText("-");
		}else{
			insureId.setText(insure.getBaodanId());
		}
		
		final RelativeLayout relativeLayout =  (RelativeLayout)view.findViewById(R.id.ing);
		final Button insureOperateBtn = (Button) view.findViewById(R.id.local);
		// Status "2" gets blue text and a visible ing block; whether the button appears depends on
		// the record's add time.
		if("2".equals(insure.getIstatus())){	
			insureStatusText.setTextColor(Color.parseColor("#3c72ae"));

			relativeLayout.setVisibility(View.VISIBLE);
            // Records added before the date returned by DateUtil.getDate(-10) get no button; later
            // ones get the driver-tracking button.
            if(insure.getAddTime().before(DateUtil.getDate(-10))){
            	insureOperateBtn.setVisibility(View.GONE);
            }else{
            	insureOperateBtn.setVisibility(View.VISIBLE);
    			insureOperateBtn.setText("追踪司机");
    			insureOperateBtn.setOnClickListener(new View.OnClickListener() {
    								@Override
    								public void onClick(View v) {
    									
    									// The shared Phone is checked before any request; an
    									// "error" result shows its message, and nothing is sent.
    									Result<Object> validateResult = PhoneValidition.validationParams(phone);
    									if("error".equals(validateResult.getType())){
    										Toast.makeText(activity, validateResult.getMessage(), Toast.LENGTH_SHORT).show();
    									}else{
    									try {
    										Map<String, String> params = phone.initParams();
    										// The driver's phone number from this row's record is
    										// put under "mobile" on top of the base parameters.
    										params.put("mobile", insure.getDriverPhoneNo());
    										// The TypeToken tells the handler to parse the
    										// response as a Result holding a list of
    										// LocationModelView.
    										ZZongService.queryOrderLocationList(params, new YunCeAsyncHttpResponseHandler(activity, true,
    								    				new TypeToken<Result<List<LocationModelView>>>(){}.getType(),new LoadDatahandler() {
    															@Override
    															public void onSuccess(Result result) {
    																Result<List<LocationModelView>> resultObj = result;
    																if("success".equals(resultObj.getType())){
    																	// Non-null data opens the tracking screen with the
    																	// whole result as the "location_result_obj" extra;
    																	// null data instead offers a dialog that sends a
    																	// registration SMS to the driver.
    																	if(resultObj.getData()!=null){
    																	Intent intent = new Intent(activity, ZhuizongSJActivity.class);
    																	intent.putExtra("location_result_obj", resultObj);
    																	activity.startActivity(intent);
    																	}else{
    																		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
    																		builder.setMessage("点击发送注册短信");
    																		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    																			@Override
    																			public void onClick(
    																					DialogInterface dialog,
    																					int which) {
    																				// Confirming repeats the validation and builds fresh
    																				// parameters for PhoneService.addPhone with the same
    																				// driver number.
    																				Result<Object> validateResult = PhoneValidition.validationParams(phone);
    																				if("error".equals(validateResult.getType())){
    																					Toast.makeText(activity, validateResult.getMessage(), Toast.LENGTH_SHORT).show();
    																				}else{
    																				try {
    																					Map<String, String> params = phone.initParams();
    																					params.put("mobile", insure.getDriverPhoneNo());
    																					PhoneService.addPhone(params, new YunCeAsyncHttpResponseHandler(activity, true,
    																							new TypeToken<Result<Phone>>() {}.getType(), new LoadDatahandler() {
    																						@Override
    																								public void onSuccess(Result result) {
    																									Result<Phone> resultObj = result;
    																									// Only a "success" reply shows the sent toast; any
    																									// other reply type gives no feedback.
    																									if("success".equals(resultObj.getType())){
    																										Toast.makeText(activity, "注册短信已发送！", Toast.LENGTH_SHORT).show();
    																									}
    																								}
    																							}));
    																				} catch (Exception e) {
    																					// Exceptions thrown inside this try block while the
    																					// SMS request is built or started end in a generic
    																					// busy toast.
    																					Toast.makeText(activity, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
    																				}
    																				}
    																				   
    																				   
    																			}
    																			
    																		});
    																		builder.show();
    																	}
    																}else{
    																	// A non-success location reply shows the server's
    																	// own message.
    																	Toast.makeText(activity, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
    																}
    																
    															}
    								        	
    								           }));
    								      } catch (Exception e) {
    				     						// Exceptions thrown while the location request is
    				     						// built or started end in the same busy toast.
    				     						Toast.makeText(activity, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
    				                      }
    								
    							}							
    					    }
    								
    							});
            }

        }else if("1".equals(insure.getIstatus()) || "0".equals(insure.getIstatus())){
        	// Statuses "1" and "0" get orange text and no button, and the policy number shows as
        	// "-" even if the record has one.
        	insureStatusText.setTextColor(Color.parseColor("#e99314"));
			insureOperateBtn.setVisibility(View.GONE);
			insureId.setText("-");
		}else if("3".equals(insure.getIstatus()) || "-1".equals(insure.getIstatus())){
			// Statuses "3" and "-1" show the rejection block, using the record's remark or a fixed
			// fallback message when the remark is empty.
			false_linear.setVisibility(View.VISIBLE);
			TextView false_reason = (TextView) view.findViewById(R.id.false_reason);
			if(StringUtils.isNotEmpty(insure.getRemark())){
				false_reason.setText(insure.getRemark());
			}else{
				false_reason.setText("保险公司受理失败");
			}
			insureStatusText.setTextColor(Color.parseColor("#999999"));
			insureOperateBtn.setVisibility(View.GONE);
			insureId.setText("-");
		}
		}else{
			// The placeholder row for an empty or null list.
			view =  LayoutInflater.from(activity).inflate(R.layout.no_insure_tip_view, null);		  		
	    }
		return view;
	}

	/**
	 * Replaces the list reference; the view redraws only after notifyDataSetChanged is called.
	 */
	public void setInsurelist(List<InsureRecordModel> insurelist) { 
		this.insurelist = insurelist;
	}
	
	   //新增保单数据
		public void addNewsItems(List<InsureRecordModel> newInsurelist){
			// Appends in place to the current list, so that list must be non-null and mutable; the
			// list passed in by the caller is changed.
			insurelist.addAll(newInsurelist);	
		}	
}
