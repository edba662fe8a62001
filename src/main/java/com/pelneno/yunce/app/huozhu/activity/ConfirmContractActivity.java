/*
 * Shows a cargo's split orders, price and contract text, and lets the user agree to the contract.
 * The CargoModel comes from the cargoDetail intent extra or, when that is absent, from
 * CargoService.getCargo using the cargoId extra. In both cases fuzhiView binds the views once the
 * model is available. The agree button is enabled only while the checkbox is ticked, and a
 * successful agreeService response closes the screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.ConfirmCargoOrderListAdapter;
import com.pelneno.yunce.app.huozhu.api.CargoService;
import com.pelneno.yunce.app.huozhu.bean.CargoModel;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.widget.webview.TouchWebView;

import java.util.HashMap;
import java.util.Map;

public class ConfirmContractActivity extends BaseLoginActivity {

	private TextView cargoJiageText; // 中标货源价格
	private ListView cargoOrderList; //拆单列表

	/**
	 * Null until either the extra or the network response fills it, so fuzhiView must not run
	 * before then.
	 */
	private CargoModel cargoDetail;
	private ConfirmCargoOrderListAdapter confirmCargoOrderListAdapter;

	private LinearLayout hetongLayout; // 合同的图层

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除title
		super.setContentView(R.layout.activity_split_contract);
		cargoDetail = (CargoModel) getIntent().getSerializableExtra("cargoDetail");
		if (cargoDetail != null) {
			fuzhiView();
		} else {
			// The extra is turned into text by string concatenation, so any Serializable works,
			// and a missing extra becomes the text "null".
			String cargoId = getIntent().getSerializableExtra("cargoId") + "";
			Map<String, String> params = new HashMap<String, String>();
			params.put("cargoId", cargoId);
			CargoService.getCargo(params, new YunCeAsyncHttpResponseHandler(this, true, new TypeToken<Result<CargoModel>>() {
			}.getType(), new LoadDatahandler() {
				@Override
				public void onSuccess(Result result) {
					Result<CargoModel> resultObj = (Result<CargoModel>) result;
					// On a non-success result nothing is bound, so the screen keeps its layout
					// defaults.
					if ("success".equals(resultObj.getResult())) {
						cargoDetail = resultObj.getData();
						fuzhiView();
					}
				}
			}));
		}
		
		// 客服电话
		ImageView contactYunceCustomerServiceBut = (ImageView) super.findViewById(R.id.call_btn);
		contactYunceCustomerServiceBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.customer_service_phone)));
				startActivity(intent);
			}
		});
		
		ImageView splitBackBtn = (ImageView) findViewById(R.id.split_back_btn);
		splitBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void fuzhiView() {
		TextView userNameText = (TextView) super.findViewById(R.id.user_name_text);
		String userName = AppContext.getInstance().sharedPreference.getString("username", null);
		if (userName != null) {
			userNameText.setText("您好！" + userName);
		}

		this.cargoJiageText = (TextView) super.findViewById(R.id.zong_jiage_text);
		LinearLayout caozuolayout = (LinearLayout) super.findViewById(R.id.caozuo_layout);
		final Button imOkBtn = (Button) super.findViewById(R.id.im_ok_btn);
		// 我同意按钮是否显示
		CheckBox splitCheck = (CheckBox) super.findViewById(R.id.split_check);
		// The operation area with the checkbox and agree button appears only for status 1. For any
		// other status the contract can be viewed but not agreed to.
		if (cargoDetail.getStatus() == 1) {
			caozuolayout.setVisibility(View.VISIBLE);
		} else {
			caozuolayout.setVisibility(View.GONE);
		}

		// Keeps the button's enabled state tied to the checkbox; the starting state comes from the
		// layout.
		splitCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					imOkBtn.setEnabled(true);
				} else {
					imOkBtn.setEnabled(false);
				}
			}
		});

		imOkBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> params = new HashMap<String, String>();
				// Only the cargo id is sent. On success the server message is toasted and the
				// screen finishes; otherwise the message is toasted and the user stays.
				params.put("cargoId", cargoDetail.getId() + "");
				CargoService.agreeService(params,
						new YunCeAsyncHttpResponseHandler(ConfirmContractActivity.this, true, new TypeToken<Result<Object>>() {
						}.getType(), new LoadDatahandler() {
							@Override
							public void onSuccess(Result result) {
								Result<Object> resultObj = (Result<Object>) result;
								if ("success".equals(resultObj.getResult())) {
									Toast.makeText(ConfirmContractActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
									ConfirmContractActivity.this.finish();
								} else {
									Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}));
			}
		});

		this.cargoOrderList = (ListView) super.findViewById(R.id.cargo_order_list);
		confirmCargoOrderListAdapter = new ConfirmCargoOrderListAdapter(this, cargoDetail.getCargoOrderList());
		cargoOrderList.setAdapter(confirmCargoOrderListAdapter);
		HelpUtil.setListViewHeightBasedOnChildren(cargoOrderList);

		// Freight is a string; an empty or null value shows the no-quote text instead of a
		// currency sign with nothing after it.
		if (!TextUtils.isEmpty(cargoDetail.getFreight())) {
			cargoJiageText.setText("￥" + cargoDetail.getFreight());
		} else {
			cargoJiageText.setText("暂无报价");
		}

		// 合同
		hetongLayout = (LinearLayout) findViewById(R.id.hetong_layout);

		TouchWebView webView = (TouchWebView) findViewById(R.id.web_view);
		if (cargoDetail.getContractInfo() != null) {
			hetongLayout.setVisibility(View.VISIBLE);
			WebSettings settings = webView.getSettings();
			settings.setSupportZoom(true); // 支持缩放
			// The contract HTML is loaded from a string, with about:blank as its base, so no page
			// is fetched to show it.
			webView.loadDataWithBaseURL("about:blank", cargoDetail.getContractInfo(), "text/html", "utf-8", null);
		} else {
			hetongLayout.setVisibility(View.GONE);
		}
	}
}
