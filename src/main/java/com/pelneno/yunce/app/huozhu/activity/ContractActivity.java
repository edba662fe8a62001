/*
 * Shows contract HTML passed in the intent and, depending on the boolContract extra, offers either
 * a single button that closes the screen or a decline/accept pair. Accepting posts the order id to
 * OrderService.confirmOrder. Its reply handler records the order tab index in shared preferences
 * and opens MainActivity before finishing.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.OrderService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.webview.MyWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 合同
 */
public class ContractActivity extends BaseActivity{
	/**
	 * Read from the intent extra. When the extra is absent the value is 0, and that 0 is what the
	 * accept button sends.
	 */
	private long orderId ;	
	private WebView contractInfoWeb;
	private String contractHtml;
	private Boolean boolContract;//true 无任何按钮，false 包含有按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		this.setContentView(R.layout.activity_contract);
		// A missing boolContract extra counts as false, so the decline/accept buttons appear by
		// default.
		boolContract = getIntent().getBooleanExtra("boolContract", false);
		contractHtml = getIntent().getStringExtra("contractHtml");
		orderId = getIntent().getLongExtra("orderId", 0L);
		
		contractInfoWeb = (WebView)findViewById(R.id.contract_info);
		contractInfoWeb.setOnClickListener(null);
		// The HTML string is loaded with no base URL.
		contractInfoWeb.loadDataWithBaseURL(null,contractHtml,"text/html","UTF-8",null);//html数据
		contractInfoWeb.setWebViewClient(new MyWebViewClient(this));
		LinearLayout btnLayout = (LinearLayout)findViewById(R.id.btn_layout);
		Button btnOk = (Button)findViewById(R.id.btn_ok); 
		if(boolContract){
			btnLayout.setVisibility(View.GONE);
			btnOk.setVisibility(View.VISIBLE);
			btnOk.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
		}else{
			Button btnNo = (Button)findViewById(R.id.btn_no);
			Button btnYes = (Button)findViewById(R.id.btn_yes);
			btnNo.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) { finish(); }
			});
			btnYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> params = new HashMap<String, String>();
					// The long id becomes its decimal string, so 1024 is sent as "1024".
					params.put("order_id", orderId+"");
					//确定发货
					OrderService.confirmOrder(params, new YunCeAsyncHttpResponseHandler(ContractActivity.this, true, new TypeToken<Result<Object>>(){}.getType(), new LoadDatahandler() {
						
						@Override
						public void onSuccess(Result result) {
							// Whatever the result type, this shows the server message, stores the
							// tab index, opens MainActivity's order tab and closes the screen.
							Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
							SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
							editor.putInt("tab_order_index", 1);//回到发货状态下
							// commit() writes synchronously, so the stored index is in place
							// before MainActivity is started below.
							editor.commit();
							Intent mainIntent = new Intent(ContractActivity.this, MainActivity.class);
							mainIntent.putExtra("check_index", 2);
							startActivity(mainIntent);
							finish();
						}					
					}));
					
				}
			});
			
		}
		
	}
}
