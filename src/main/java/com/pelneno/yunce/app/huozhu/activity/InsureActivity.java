/*
 * Entry screen for free insurance. It shows an agreement link, a checkbox that enables or disables
 * the free-buy button, and a records button labelled with the policy count. onCreate asks
 * InsureService.getCount for the count, stores it in shared preferences under "insure_count" and
 * updates the label. onResume re-reads the stored value, so the label is refreshed when returning
 * from other screens. The Back key opens a CancelDialog instead of closing.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.InsureListAdapter;
import com.pelneno.yunce.app.huozhu.api.InsureService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.widget.CancelDialog;
import com.pelneno.yunce.app.huozhu.widget.InsureAgreementDialog;

import java.util.HashMap;
import java.util.Map;

public class InsureActivity extends BaseLoginActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{
	private CheckBox checked;
	private TextView xieyi;
	private Button freebuy;
	private Button insurerecord;
	/**头部标题*/
	private TextView tv_title;
	/**头部返回按钮*/
	private ImageView tv_back;
	/**头部语音按钮*/
	private TextView tv_yuyin;
	InsureListAdapter insureListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insure);
		tv_title	= (TextView) 	findViewById(R.id.tv_title);
		tv_back		= (ImageView)	findViewById(R.id.tv_back);
		tv_yuyin	= (TextView) 	findViewById(R.id.yuyin);
		tv_back.setVisibility(View.GONE);
		tv_title.setText("免费投保");
		tv_yuyin.setVisibility(View.GONE);
		
		
		xieyi 		= (TextView) 	findViewById(R.id.xieyi);
		xieyi.setText(Html.fromHtml("<font color='#3498db'>《保险协议》</font>"));
		xieyi.setOnClickListener(this);
		
		freebuy 	= (Button) 		findViewById(R.id.free_buy);
		freebuy.setOnClickListener(this);
		freebuy.setEnabled(true);
		checked 	= (CheckBox)	findViewById(R.id.checked);
		// Checked before the listener is attached, so no change callback fires during setup and
		// the button stays enabled.
		checked.setChecked(true);
		checked.setOnCheckedChangeListener(this);
		insurerecord= (Button)		findViewById(R.id.insure_record);
		insurerecord.setOnClickListener(this);
		// Placeholder only. onResume runs right after onCreate and replaces it with the stored
		// count, which defaults to 0 on first run, until the request returns.
		insurerecord.setText("投保记录(0)");
		
		this.initInsureCount();
	}
	/**查询保单数量，设置投保记录按钮的文字*/
	private void initInsureCount(){
		Map<String, String> params = new HashMap<String, String>();
		// The request carries an empty parameter map; the reply is parsed as Result<Long>.
		InsureService.getCount(params, new YunCeAsyncHttpResponseHandler(this,
				false, new TypeToken<Result<Long>>() {
		}.getType(), new LoadDatahandler() {

			@Override
			public void onFailure() {
				
			}

			@SuppressWarnings("rawtypes")
			@Override
			public void onSuccess(Result result) {
				Result<Long> resultNew = result;
				if ("success".equals(resultNew.getType())) {
					//保存保单数量到本地
					SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
					editor.putLong("insure_count", resultNew.getData());
					editor.commit();
					//设置按钮文字
					insurerecord.setText("投保记录("+String.valueOf(resultNew.getData())+")");
				}
			}
			
		}));
	}
	@Override
	protected void onResume() {
		super.onResume();
		//从记录界面切换过来时，要设置按钮文字，表示保单列表数
		long datasize = AppContext.getInstance().sharedPreference.getLong("insure_count", 0);
		insurerecord.setText("投保记录("+datasize+")");
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xieyi:
			// When this activity is embedded in a parent activity, the dialog is built on the
			// parent; otherwise it is built on this activity.
			new InsureAgreementDialog(getParent() != null ? getParent() : this).show();
			break;
		case R.id.insure_record:
			Intent intent = new Intent(this, InsureRecordsActivity.class);
			startActivity(intent);
			break;
		case R.id.free_buy:
			Intent intent1 = new Intent(this, FreeInsureActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back is consumed and never reaches the default handler; leaving is up to the
			// CancelDialog.
			new CancelDialog(InsureActivity.this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean ischecked) {
		// The free-buy button follows the checkbox, so unchecking the agreement box blocks buying.
		if(ischecked){
			freebuy.setEnabled(true);
		}else{
			freebuy.setEnabled(false);
		}
		
	}
}
