/*
 * Collects one insurance request and submits it. The user types title, amount, value and phone,
 * and picks a pack type and a destination area from two bottom popups. All of it gathers in the
 * single Insure object `cargo`. Each picker writes its choice into `cargo` and shows the label in
 * the matching TextView. The insure button copies the typed fields in, validates `cargo` with
 * InsureValidition, and only when the result type is not "error" turns it into a parameter map for
 * InsureService.addInsure. A "success" reply opens the insurance records screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.InsureService;
import com.pelneno.yunce.app.huozhu.bean.Insure;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;
import com.pelneno.yunce.app.huozhu.validation.InsureValidition;
import com.pelneno.yunce.app.huozhu.widget.SelectAreaPopupWindow;
import com.pelneno.yunce.app.huozhu.widget.SelectPackPopupWindow;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FreeInsureActivity extends BaseLoginActivity implements View.OnClickListener {
	private Button insure_btn;
	private ImageView tv_back;
	private TextView  tv_title = null;
	private EditText cargo_title = null;
	private EditText cargo_amount = null;
	private TextView cargoTypeText = null;
	private TextView cargoEndAddressText = null;
	private EditText cargo_value = null;
	private EditText phone = null;
	
	private SelectPackPopupWindow selectPackPopupWindow = null;
	private SelectAreaPopupWindow selectCargoEndAddressPopupWindow = null;
	/**
	 * Shared form state. The picker callbacks fill type and end province, city and town. onClick
	 * fills the typed fields just before validation. The current values are also passed into each
	 * popup's constructor.
	 */
	private Insure cargo = new Insure();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_free_insure);
		
		insure_btn		= (Button) 		findViewById(R.id.insure);
		tv_back			= (ImageView) 	findViewById(R.id.tv_back);

		tv_title 		= (TextView) 	findViewById(R.id.tv_title);
		tv_title.setText("购买保险");
		
		insure_btn.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		
		// init must bind cargoTypeText and cargoEndAddressText before the picker listeners are
		// wired, since those listeners write into these views.
		this.init();
		this.initSelectCargoPack();
		this.initSelectEndAddress();
	}
	private void init(){
		cargo_title = (EditText)findViewById(R.id.cargo_title);
		cargoTypeText	  = (TextView)findViewById(R.id.pack);
		cargo_amount = (EditText)findViewById(R.id.cargo_amount);
		cargoEndAddressText = (TextView)findViewById(R.id.cargo_end_address);
		cargo_value = (EditText)findViewById(R.id.cargo_value);
		phone = (EditText)findViewById(R.id.phone);
	}
	private void initSelectCargoPack() {
		LinearLayout selectCargoTypeLayout = (LinearLayout) this.findViewById(R.id.select_pack_layout);
		selectCargoTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap, and the field is reassigned each time, so the
				// item listener always dismisses the instance that is showing.
				selectPackPopupWindow = new SelectPackPopupWindow(FreeInsureActivity.this, cargo.getType(),
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The clicked position is used as an index into
								// SelectDataUtil.packType, so the popup's list must be in the same
								// order as that list.
								SelectDataModel selectDataModel = SelectDataUtil.packType
										.get(position);
								cargo.setType(selectDataModel.getKey());
								cargoTypeText.setText(selectDataModel.getValue());
								selectPackPopupWindow.dismiss();
							}
						});
				// Anchored to the root layout and shown at the bottom, centred horizontally.
				selectPackPopupWindow.showAtLocation((View) findViewById(R.id.freeinsure),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
	}

	private void initSelectEndAddress() {
		LinearLayout cargoEndAddressLayout = (LinearLayout) this
				.findViewById(R.id.cargo_end_address_layout);
		cargoEndAddressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCargoEndAddressPopupWindow = new SelectAreaPopupWindow(
						FreeInsureActivity.this, cargo.getEndProvince(), cargo.getEndCity(),
						cargo.getEndTown(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each wheel's current item is an index into the key order of its
								// map. For example, province item 2 picks the third key of
								// provinceMap, and that province's child map then supplies the
								// cities. The wheels must list entries in the same iteration order
								// as these maps, or the wrong region is stored.
								String selectKey = AppContext.getInstance().provinceMap.keySet()
										.toArray()[selectCargoEndAddressPopupWindow.getProvince().getCurrentItem()]
										.toString();
								SelectDataModel selectProvinceModel = AppContext.getInstance().provinceMap
										.get(selectKey);
								selectKey = selectProvinceModel.getChilds().keySet().toArray()[selectCargoEndAddressPopupWindow
										.getCity().getCurrentItem()].toString();
								SelectDataModel selectCityModel = selectProvinceModel.getChilds()
										.get(selectKey);
								selectKey = selectCityModel.getChilds().keySet().toArray()[selectCargoEndAddressPopupWindow
										.getTown().getCurrentItem()].toString();
								SelectDataModel selectTownModel = selectCityModel.getChilds().get(
										selectKey);

								// Only levels with a non-empty key are stored and added to the
								// label; any other level is stored as "". For example, a non-empty
								// province and city with an empty town key gives the label
								// province+city, with endTown "".
								String addressText = "";
								if (StringUtils.isNotEmpty(selectProvinceModel.getKey())) {
									cargo.setEndProvince(selectProvinceModel.getKey());
									addressText = selectProvinceModel.getValue();
								} else {
									cargo.setEndProvince("");
								}
								if (StringUtils.isNotEmpty(selectCityModel.getKey())) {
									cargo.setEndCity(selectCityModel.getKey());
									addressText += selectCityModel.getValue();
								} else {
									cargo.setEndCity("");
								}
								if (StringUtils.isNotEmpty(selectTownModel.getKey())) {
									cargo.setEndTown(selectTownModel.getKey());
									addressText += selectTownModel.getValue();
								} else {
									cargo.setEndTown("");
								}
								cargoEndAddressText.setText(addressText);
								selectCargoEndAddressPopupWindow.dismiss();
							}
						});
				selectCargoEndAddressPopupWindow.showAtLocation(
						(View) findViewById(R.id.freeinsure), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.insure:
			// The text fields are read only at submit time; the picker values are already in
			// `cargo`.
			cargo.setTitle(this.cargo_title.getText().toString());
			cargo.setAmount(this.cargo_amount.getText().toString());
			
			cargo.setValue(this.cargo_value.getText().toString());
			cargo.setPhone(this.phone.getText().toString());
			
			Result<Object> resultValidation =InsureValidition.validationParams(cargo);
			// On a validation error, the validator's message is shown and no request is sent.
			if("error".equals(resultValidation.getType())){
				Toast.makeText(
						getApplicationContext(),
						resultValidation.getMessage(),
						Toast.LENGTH_SHORT).show();
			}else{
				// The catch covers building the parameters and starting the request, not the later
				// network reply.
				try {
					Map<String, String> params = cargo.initParams();
					InsureService.addInsure(params,
							new YunCeAsyncHttpResponseHandler(this, true,
									new TypeToken<Result<Insure>>() {
									}.getType(),new LoadDatahandler() {

										@Override
										public void onSuccess(
												Result result) {
											@SuppressWarnings("unchecked")
											Result<Insure> resultObject = result;
											// Any other result type leaves the user on the form
											// with no message from this code. On success, this
											// activity stays in the back stack behind the records
											// screen.
											if ("success".equals(resultObject.getType())) {
												Intent intent = new Intent(FreeInsureActivity.this,
														InsureRecordsActivity.class);
												startActivity(intent);
											}
									}
							}));
					
				} catch (Exception e) {
					Toast.makeText(
							getApplicationContext(),
							"服务器忙，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
				
			}
			break;
		case R.id.tv_back://返回
			finish();
			break;
		}
	}
	
}
