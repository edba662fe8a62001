/*
 * Collects the fields of a new cargo listing, fills one shared Cargo object from pop-up pickers
 * and text boxes, checks it and posts it to the server. onCreate binds the views, pre-fills the
 * start address from the stored user location and sets a bid end date two days ahead. It then
 * wires each row to a picker that writes a code into cargo and a readable name into that row's
 * label. The submit button copies the text boxes into the same cargo and runs CargoValidition.
 * Only when that passes does it build the request parameters and call CargoService.addCargo, and a
 * success reply closes the screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.CargoService;
import com.pelneno.yunce.app.huozhu.bean.Cargo;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.listenner.MyOnDateSetListener;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.EmojiFilter;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;
import com.pelneno.yunce.app.huozhu.validation.CargoValidition;
import com.pelneno.yunce.app.huozhu.widget.SelectAreaPopupWindow;
import com.pelneno.yunce.app.huozhu.widget.SelectCarTypePopupWindow;
import com.pelneno.yunce.app.huozhu.widget.SelectCargoTypePopupWindow;
import com.pelneno.yunce.app.huozhu.widget.SlipButton;
import com.pelneno.yunce.app.huozhu.widget.SlipButton.OnChangedListener;

import java.util.Calendar;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 货主发布货物
 */
public class AddCargoActivity extends BaseLoginActivity{
	/**
	 * Each picker is rebuilt on every tap of its row. The field keeps the latest one so that
	 * picker's own item callback can dismiss it.
	 */
	private SelectCargoTypePopupWindow selectCargoTypePopupWindow;
	private SelectCarTypePopupWindow selectCarTypePopupWindow;
	private SelectAreaPopupWindow selectCargoStartAddressPopupWindow;
	private SelectAreaPopupWindow selectCargoEndAddressPopupWindow;
	
	/**
	 * Views bound in onCreate; they are null until then, and every init method below is called
	 * only after these lookups.
	 */
	private TextView cargoTypeText = null;
	private EditText cargoTitleText = null;
	private TextView cargoStartAddressText = null;
	private TextView cargoEndAddressText = null;
	private EditText cargoAmountText = null;
	private EditText cargoVolumeText = null;
	private TextView cargoBidEndTimeText = null;
	private TextView cargoCarRequiredText = null;
	private EditText cargoCarLengthText = null;
	private EditText cargoOtherInfoText = null;
	private Button addCargoBtn = null;//添加货源
	
	//创建货源对象
	private Cargo cargo = new Cargo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_add_cargo);
		//初始化控件
		cargoTypeText = (TextView)findViewById(R.id.cargo_type);
		cargoTitleText = (EditText)findViewById(R.id.cargo_title);
		cargoStartAddressText = (TextView)findViewById(R.id.cargo_start_address);
		cargoEndAddressText = (TextView)findViewById(R.id.cargo_end_address);
		cargoBidEndTimeText = (TextView)findViewById(R.id.cargo_bid_end_time);
		cargoAmountText = (EditText)findViewById(R.id.cargo_amount);
		cargoVolumeText = (EditText)findViewById(R.id.cargo_volume);
		cargoCarRequiredText = (TextView)findViewById(R.id.cargo_carRequired);
		cargoCarLengthText = (EditText)findViewById(R.id.cargo_car_length);
		cargoOtherInfoText = (EditText)findViewById(R.id.cargo_other_info);
		//设置默认始发地
		setDefaultStartAddress();

		// These run after the lookups above because each one attaches listeners to, or writes
		// into, views found there. setDefaultStartAddress likewise needs cargoStartAddressText.
		initSelectDate();//预期投标时间
		initSelectCargoType();//货物类别
		initSelectStartAddress();//始发地
		initSelectEndAddress();//目的地
		initOtherInfoLayout();//补充信息
		initSelectCarType();//要求的车型
		addCargoBtn = (Button)findViewById(R.id.add_cargo_ok);
		addCargoBtn.setOnClickListener(new AddCargo());
		
		ImageView backBtn = (ImageView)findViewById(R.id.add_cargo_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 设置默认始发地
	 */
	private void setDefaultStartAddress() {
		// Reads the location kept by AppContext. When none is stored, cargo gets no start and the
		// label stays as laid out.
		BDLocation userLocation = AppContext.getInstance().getUserLocation();
		if (userLocation != null) {
			String provinceStr = userLocation.getProvince();
			// Any exception in the lookup or the array indexing is caught and dropped, so onCreate
			// carries on and the user can still pick a start by hand.
			try{
				// Cuts the province name at its first 市 only when that character is past position
				// 0, so a name like "A市" becomes "A" before the region lookup. A name without 市
				// passes unchanged.
				int pIndex = userLocation.getProvince().indexOf("市");
				if(pIndex >0){
					provinceStr = userLocation.getProvince().substring(0, pIndex);
					
				}
				// Element 0 is used as the province code and element 1 as the city code. Both are
				// set on cargo even when null, while the label below needs both.
				String[] addressCodes = RegionUtil.getAreaCode(provinceStr, userLocation.getCity());
				
				cargo.setStartProvince(addressCodes[0]);
				cargo.setStartCity(addressCodes[1]);
				// The label shows only when both codes were found, so it never names a start the
				// cargo lacks.
				if (addressCodes[0] != null && addressCodes[1] != null) {
					cargoStartAddressText.setText(provinceStr+userLocation.getCity());
				}
				
			}catch(Exception e){
				
			}
			
			
		}
	}
	
	/**
	 * 补充信息布局
	 */
	private void initOtherInfoLayout() {
		final LinearLayout cargoOtherInofLayout = (LinearLayout)findViewById(R.id.cargo_other_inof_layout);
		// The extra-info section starts hidden with the switch off, keeping the two in step.
		// Hiding it later does not clear cargoOtherInfoText, which AddCargo still reads on submit.
		cargoOtherInofLayout.setVisibility(View.GONE);
		SlipButton sb = (SlipButton)findViewById(R.id.split_button);
		sb.setCheck(false);
		sb.SetOnChangedListener(new OnChangedListener(){
				
				@Override
				public void OnChanged(boolean checkState) {
					if(checkState){
						cargoOtherInofLayout.setVisibility(View.VISIBLE);
					}else{
						cargoOtherInofLayout.setVisibility(View.GONE);
					}
					
				}
				
			});
	}
/**
 * 选择日期
 */
	private void initSelectDate(){
		Calendar cdar = Calendar.getInstance();
		// Calendar.add on DAY_OF_WEEK moves the date forward two days, carrying into month and
		// year as needed, so the default bid end is two days from today.
		cdar.add(Calendar.DAY_OF_WEEK, 2);
		try {
			// The default is shown as yyyy-MM-dd, the form AddCargo later extends with " 23:59". A
			// formatting failure only leaves the label unchanged.
			cargoBidEndTimeText.setText(DateUtil.dateToStr(cdar.getTime(),"yyyy-MM-dd"));
		} catch (Exception e) {
		}
		// The dialog opens on the same default day, and MyOnDateSetListener is handed the label.
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
		final DatePickerDialog dateDialog = new DatePickerDialog(this,new MyOnDateSetListener(cargoBidEndTimeText), cdar.get(Calendar.YEAR),cdar.get(Calendar.MONTH), cdar.get(Calendar.DAY_OF_MONTH));
		LinearLayout cargoBidEndTimeLayout = (LinearLayout)findViewById(R.id.cargo_bid_end_time_layout);
		cargoBidEndTimeLayout.setOnClickListener(new OnClickListener() {	@Override
			public void onClick(View v) {dateDialog.show();}
		});
	}
	/**
	 * 选择货物类别
	 */
	private void initSelectCargoType(){
		LinearLayout selectCargoTypeLayout = (LinearLayout)findViewById(R.id.select_cargo_type_layout);
		selectCargoTypeLayout.setOnClickListener(new OnClickListener() {	@Override
			public void onClick(View v) {
				// The current cargo type is passed into the picker. The clicked position is looked
				// up in SelectDataUtil.cargosType, so the picker must list items in that same
				// order.
				selectCargoTypePopupWindow = new SelectCargoTypePopupWindow(AddCargoActivity.this, cargo.getType(), new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> listView, View view, int position,long id) {
					SelectDataModel selectDataModel = SelectDataUtil.cargosType.get(position);
					// The key goes into cargo for the request, and the value goes into the label
					// for the user.
					cargo.setType(selectDataModel.getKey());
					cargoTypeText.setText(selectDataModel.getValue());
					selectCargoTypePopupWindow.dismiss();
					}
				});
				selectCargoTypePopupWindow.showAtLocation((View)findViewById(R.id.add_cargo_layout),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}
	
/**
 * 选择始发地
 */
	private void initSelectStartAddress(){
		LinearLayout cargoStartAddressLayout = (LinearLayout)findViewById(R.id.cargo_start_address_layout);
		cargoStartAddressLayout.setOnClickListener(new OnClickListener() {	@Override
			public void onClick(View v) {
				// A new picker is built on each tap from the current start codes, including any
				// set by setDefaultStartAddress.
				selectCargoStartAddressPopupWindow = new SelectAreaPopupWindow(AddCargoActivity.this, 
						cargo.getStartProvince(),cargo.getStartCity(),cargo.getStartTown(), new OnClickListener(){	@Override
						public void onClick(View v) {
							//获取省级
							Object pKey = AppContext.getInstance().provinceMap.keySet().toArray()[selectCargoStartAddressPopupWindow.getProvince().getCurrentItem()];
							// Each wheel's current index becomes a key by its position in the key
							// set's iteration order. The wheels must therefore list provinces,
							// cities and towns in the same order as provinceMap and each
							// getChilds() map. The town is looked up under the chosen city, and
							// the city under the chosen province.
							SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(pKey.toString());
							//获取市级
							Object cKey = provinceModel.getChilds().keySet().toArray()[selectCargoStartAddressPopupWindow.getCity().getCurrentItem()];
							SelectDataModel cityModel = provinceModel.getChilds().get(cKey.toString());
							//获取县（区级）
							Object tKey = cityModel.getChilds().keySet().toArray()[selectCargoStartAddressPopupWindow.getTown().getCurrentItem()];
							SelectDataModel townModel = cityModel.getChilds().get(tKey.toString());
							
							// Each level with a non-empty key sets its code and appends its name,
							// while an empty key stores "" and adds nothing. For example, a
							// province and city with keys plus a town entry with an empty key give
							// the label province name + city name and an empty start town.
							String startAddress = "";
							if(StringUtils.isNotEmpty(provinceModel.getKey())){
								cargo.setStartProvince(provinceModel.getKey());
								startAddress = provinceModel.getValue();
							}else{
								cargo.setStartProvince("");
							}
							if(StringUtils.isNotEmpty(cityModel.getKey())){
								cargo.setStartCity(cityModel.getKey());
								startAddress = startAddress + cityModel.getValue();
							}else{
								cargo.setStartCity("");
							}
							if(StringUtils.isNotEmpty(townModel.getKey())){
								cargo.setStartTown(townModel.getKey());
								startAddress = startAddress + townModel.getValue();
							}else{
								cargo.setStartTown("");
							}
							cargoStartAddressText.setText(startAddress);
							selectCargoStartAddressPopupWindow.dismiss();
							}
						});
					selectCargoStartAddressPopupWindow.showAtLocation((View)findViewById(R.id.add_cargo_layout),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
}
	
	
	/**
	 * 选择目的地
	 */
		private void initSelectEndAddress(){
			LinearLayout cargoEndAddressLayout = (LinearLayout)findViewById(R.id.cargo_end_address_layout);
			cargoEndAddressLayout.setOnClickListener(new OnClickListener() {	@Override
				public void onClick(View v) {
					// Mirrors the start picker step for step but writes the end province, city and
					// town. Any change to one picker's index handling has to be made in both.
					selectCargoEndAddressPopupWindow = new SelectAreaPopupWindow(AddCargoActivity.this, 
							cargo.getEndProvince(),cargo.getEndCity(),cargo.getEndTown(), new OnClickListener(){@Override
							public void onClick(View v) {
								//获取省级
								Object pKey = AppContext.getInstance().provinceMap.keySet().toArray()[selectCargoEndAddressPopupWindow.getProvince().getCurrentItem()];
								SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(pKey.toString());
								//获取市级
								Object cKey = provinceModel.getChilds().keySet().toArray()[selectCargoEndAddressPopupWindow.getCity().getCurrentItem()];
								SelectDataModel cityModel = provinceModel.getChilds().get(cKey.toString());
								//获取县（区级）
								Object tKey = cityModel.getChilds().keySet().toArray()[selectCargoEndAddressPopupWindow.getTown().getCurrentItem()];
								SelectDataModel townModel = cityModel.getChilds().get(tKey.toString());
								
								String endAddress = "";
								if(StringUtils.isNotEmpty(provinceModel.getKey())){
									cargo.setEndProvince(provinceModel.getKey());
									endAddress = provinceModel.getValue();
								}else{
									cargo.setEndProvince("");
								}
								if(StringUtils.isNotEmpty(cityModel.getKey())){
									cargo.setEndCity(cityModel.getKey());
									endAddress = endAddress + cityModel.getValue();
								}else{
									cargo.setEndCity("");
								}
								if(StringUtils.isNotEmpty(townModel.getKey())){
									cargo.setEndTown(townModel.getKey());
									endAddress = endAddress + townModel.getValue();
								}else{
									cargo.setEndTown("");
								}
								cargoEndAddressText.setText(endAddress);
								selectCargoEndAddressPopupWindow.dismiss();
								}
							});
						selectCargoEndAddressPopupWindow.showAtLocation((View)findViewById(R.id.add_cargo_layout),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
	}
		//选择车辆
		private void initSelectCarType(){
			LinearLayout selectCarTypeLayout = (LinearLayout)findViewById(R.id.select_cargo_carRequired_layout);
			selectCarTypeLayout.setOnClickListener(new OnClickListener() {	@Override
				public void onClick(View v) {
					selectCarTypePopupWindow = new SelectCarTypePopupWindow(AddCargoActivity.this, cargo.getCarRequired(), new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> listView, View view, int position,long id) {
						// As with cargo type, the clicked position indexes
						// SelectDataUtil.carRequiredType. The key goes into cargo and the value
						// into the label.
						SelectDataModel selectDataModel = SelectDataUtil.carRequiredType.get(position);
						cargo.setCarRequired(selectDataModel.getKey());
						cargoCarRequiredText.setText(selectDataModel.getValue());
						selectCarTypePopupWindow.dismiss();
						}
					});
					selectCarTypePopupWindow.showAtLocation((View)findViewById(R.id.add_cargo_layout),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
		}
		
		
		
	//选中后添加货物
	private class AddCargo implements OnClickListener{	@Override
		public void onClick(View v) {
			// Both text boxes are checked for emoji before anything is written to cargo. The first
			// one that fails shows its message, and nothing is sent.
			String cargoTitleString = cargoTitleText.getText().toString();
			String cargoOtherInfoString = cargoOtherInfoText.getText().toString();
			if(EmojiFilter.containsEmoji(cargoTitleText.getText().toString())){
				Toast.makeText(AddCargoActivity.this, "货物名称不能含有特殊字符", Toast.LENGTH_SHORT).show();
			}else if(EmojiFilter.containsEmoji(cargoOtherInfoText.getText().toString())){
				Toast.makeText(AddCargoActivity.this, "补充信息不能含有特殊字符", Toast.LENGTH_SHORT).show();
			}
			else{//流程处理
				// Only after both checks pass are the text fields copied into cargo, which already
				// holds the codes chosen in the pickers. The bid end date gets " 23:59" appended,
				// so yyyy-MM-dd becomes yyyy-MM-dd 23:59, the last minute of that day.
				cargo.setTitle(cargoTitleString);
				cargo.setAmount(cargoAmountText.getText().toString());
				cargo.setVolume(cargoVolumeText.getText().toString());
				//货物截至投标时间
				cargo.setEndTime(cargoBidEndTimeText.getText().toString()+" 23:59");
				cargo.setCarLength(cargoCarLengthText.getText().toString());
				cargo.setOtherInfo(cargoOtherInfoString);
				//货源的合法校验
				Result<Object> validation = CargoValidition.validationParams(cargo);
				// A result of type "error" shows its message and stops; any other type goes on to
				// the request.
				if("error".equals(validation.getType())){
					Toast.makeText(getApplicationContext(), validation.getMessage(), Toast.LENGTH_SHORT).show();
				}else{
					// Exceptions thrown while building the parameters or starting the request show
					// a busy message. Server replies are handled in onSuccess.
					try {
						//初始化货源相关参数
						Map<String, String> params = cargo.initParams();
						//发送货源请求
						CargoService.addCargo(params, new YunCeAsyncHttpResponseHandler(AddCargoActivity.this, true, new TypeToken<Result<Cargo>>(){}.getType(), new LoadDatahandler() {@Override
							public void onSuccess(Result result) {
								//收到服务器响应
								Result<Cargo> resultObj = (Result<Cargo>) result;
								// Only a "success" type closes the screen. Any other reply shows
								// the server message and leaves the form filled for another try.
								if("success".equals(resultObj.getType())){
									Toast.makeText(getApplicationContext(), "货源信息发布成功！", Toast.LENGTH_SHORT).show();
									finish();
								}else{
									Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}}));
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
