/*
 * Lets a logged-in user change their stored region and street address. onCreate reads a UserDetail
 * from the launching intent and fills the form from it. The region picker set up in
 * initSelectAddress writes the province, city and town codes straight back into that same
 * UserDetail, so the submit handler reads the chosen region from it rather than from any view. On
 * submit, the region and street are checked and sent to UserService.updateUserAddress. On a
 * "success" result the new values are passed to UserInfoActivity and this screen closes.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.UserService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.bean.UserDetail;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.EmojiFilter;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.widget.SelectAreaPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UpdateUserAddressActivity extends BaseLoginActivity  {
	private EditText addressText = null;
	private Button updateAddressBtn = null;
	/**
	 * Shared by the submit handler and the picker callback. It holds region codes, not display
	 * names, and is changed in place as the user picks.
	 */
	private UserDetail userDetail = null;
	private String addressString;//详细地址
	private TextView updateAreaText;
	/**
	 * A new instance is built on each tap of the region row, so the confirm callback reads wheel
	 * positions from the window made for that tap.
	 */
	private SelectAreaPopupWindow selectAddressPopupWindow;//地区选择器
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {           
	        super.onCreate(savedInstanceState);
	        // Must run before setContentView, because Android rejects window feature requests once
	        // content has been added.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_update_user_address);
	        //获取传递过来的信息
	        userDetail = (UserDetail)getIntent().getSerializableExtra("userDetail");
	        
	    	updateAreaText = (TextView)findViewById(R.id.update_area_text);
	    	addressText = (EditText)findViewById(R.id.update_address_text);
	    	updateAddressBtn = (Button)findViewById(R.id.update_address_ok);
	    	
	    	//设置初始化地址
	    	if(!TextUtils.isEmpty(userDetail.getProvince())){
	    		
	    		// Builds the region label from the three stored codes, with an empty fourth
	    		// argument. The street goes into its own field instead.
	    		String areaAddress = RegionUtil.getAddressDetail(userDetail.getProvince(), userDetail.getCity(), userDetail.getTown(), "");
	    		updateAreaText.setText(areaAddress);
	    		addressText.setText(userDetail.getAddress());
	    	}else{
	    		updateAreaText.setText("请选择");
	    	}
	    	// The submit check below depends on this picker to fill province and city when the
	    	// user starts with none.
	    	initSelectAddress();//选择地区
	    	updateAddressBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only province and city are required here, so an empty town still passes.
					if(StringUtils.isEmpty(userDetail.getProvince()) || StringUtils.isEmpty(userDetail.getCity())){
						Toast.makeText(UpdateUserAddressActivity.this, "请选择具体的省市区", Toast.LENGTH_SHORT).show();
						return;
					}
					addressString = addressText.getText().toString();
					// Rejects emoji before userDetail is touched, so a failed check leaves the
					// held address as it was.
					if(EmojiFilter.containsEmoji(addressText.getText().toString())){
						//包含
						Toast.makeText(UpdateUserAddressActivity.this, "街道不能含有特殊字符", Toast.LENGTH_SHORT).show();
						return;
					}
					// The street is stored on userDetail before the empty check below, so an empty
					// entry replaces the held address even though no request is sent.
					userDetail.setAddress(addressString);
					if(StringUtils.isNotEmpty(addressString)){
						// Request keys are province, city, town and address. Town may be an empty
						// string when the picker found no town key.
						Map<String,String> params =new HashMap<String,String>();
						params.put("province", userDetail.getProvince());
						params.put("city", userDetail.getCity());
						params.put("town", userDetail.getTown());
						params.put("address", userDetail.getAddress());
						// The TypeToken tells the handler to parse the response as Result<Object>,
						// and the callback only sees that parsed Result.
						UserService.updateUserAddress(params, new YunCeAsyncHttpResponseHandler(UpdateUserAddressActivity.this,
								true, new TypeToken<Result<Object>>(){}.getType(), new LoadDatahandler() {
							@SuppressWarnings("rawtypes")
							@Override
							public void onSuccess(Result result) {
								// Any result other than "success" shows the server's message and
								// keeps the screen open for another try.
								if("success".equals(result.getResult())){
									Toast.makeText(UpdateUserAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(UpdateUserAddressActivity.this,UserInfoActivity.class);
									// The "updateAddress" extra marks this launch as an address
									// update, and the region codes and street travel with it.
									intent.putExtra("updateAddress", "update");
									intent.putExtra("province", userDetail.getProvince());
									intent.putExtra("city", userDetail.getCity());
									intent.putExtra("town", userDetail.getTown());
									intent.putExtra("address", userDetail.getAddress());
									startActivity(intent);
									finish();
								}else{
									Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}));
					}else{
						Toast.makeText(getApplicationContext(),"请输入街道地址", Toast.LENGTH_SHORT).show();
					}
				}
			});
	    	
	    	ImageView backBtn = (ImageView)findViewById(R.id.update_address_back_btn);
			backBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
			}
		});
	}
	//选择地区
	private void initSelectAddress(){
		// Tapping the region row opens a picker seeded with the current codes. Its confirm
		// listener turns the three wheel positions back into codes.
		LinearLayout userAreaLayout = (LinearLayout)findViewById(R.id.select_address_layout);
		userAreaLayout.setOnClickListener(new OnClickListener() {
					@SuppressWarnings("deprecation")
					public void onClick(View v) {
						selectAddressPopupWindow = new SelectAreaPopupWindow(UpdateUserAddressActivity.this,userDetail.getProvince(),userDetail.getCity(),userDetail.getTown(),
							new  OnClickListener() {
								public void onClick(View v) {
									String key = "",markStr = "";
									SelectDataModel provinceModel = null;
									Object[] provKey = null;
									SelectDataModel cityModel =null;
									Object[] cityKey =null;
									SelectDataModel countyModel =null;
									Object[] countyKey =null;
									// Wheel positions become keys by indexing the key-set arrays
									// in iteration order. The index therefore only matches if the
									// picker lists entries in the same order these maps iterate.
									// For example, a province wheel at 2 takes the third key of
									// provinceMap, and the city and town indexes are then applied
									// to that entry's children.
									provKey = AppContext.getInstance().provinceMap.keySet().toArray(); 
									key = provKey[selectAddressPopupWindow.getProvince().getCurrentItem()].toString();
									provinceModel = AppContext.getInstance().provinceMap.get(key);
									cityKey = provinceModel.getChilds().keySet().toArray();
									key  = cityKey[selectAddressPopupWindow.getCity().getCurrentItem()].toString();
									cityModel = provinceModel.getChilds().get(key);
									countyKey = cityModel.getChilds().keySet().toArray();
									key  =countyKey[selectAddressPopupWindow.getTown().getCurrentItem()].toString();
									countyModel = cityModel.getChilds().get(key);
									// A level's name is added to the label only when its key is
									// non-empty; otherwise that level is stored as "". For
									// example, province and city with no town give a label of just
									// the two names. The province branch assigns rather than
									// appends, which starts the label fresh.
									if(StringUtils.isNotEmpty(provinceModel.getKey())){
										userDetail.setProvince(provinceModel.getKey());
										markStr = provinceModel.getValue();
									}else{
										userDetail.setProvince("");
									}
									if(StringUtils.isNotEmpty(cityModel.getKey())){
										userDetail.setCity(cityModel.getKey());
										markStr += cityModel.getValue();
									}else{
										userDetail.setCity("");
									}
									if(StringUtils.isNotEmpty(countyModel.getKey())){
										userDetail.setTown(countyModel.getKey());
										markStr += countyModel.getValue();
									}else{
										userDetail.setTown("");
									}
									updateAreaText.setText(markStr);
									selectAddressPopupWindow.dismiss();
									}
								});
						// Shows the picker at the bottom, centred horizontally, over the screen's
						// root layout.
						selectAddressPopupWindow.showAtLocation((View)findViewById(R.id.edit_useraddress_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
	}

}
