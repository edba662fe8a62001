/*
 * Second step of the phone change. The user enters the code sent to the number carried in the
 * "tel" extra, and TelCodeNextListener submits both to UserService.updateUserTel. A 60-second
 * CountDownTimer locks the resend link. It is started in onCreate and replaced by ResendListener
 * on each resend, and onDestroy cancels whichever timer the field holds last. While the screen
 * exists, an SMS broadcast receiver looks for a six-digit code in messages that contain a fixed
 * header and types it into the code field. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.UserService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateUserTelEnterTelCodeActivity extends BaseLoginActivity {
	private EditText telCodeText = null;
	private Button telCodeNextBtn = null;
	private TextView telCodeResendBtn = null;
	/**
	 * Reassigned on each resend; only the instance held here when the screen is destroyed gets
	 * cancelled.
	 */
	private CountDownTimer waitTimer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_user_tel_enter_tel_code);
		telCodeText = (EditText)findViewById(R.id.update_tel_code);
		telCodeNextBtn = (Button)findViewById(R.id.update_tel_code_next);
		telCodeResendBtn = (TextView)findViewById(R.id.update_tel_code_resend);
		telCodeNextBtn.setOnClickListener(new TelCodeNextListener());
		telCodeResendBtn.setOnClickListener(new ResendListener());
		// Runs 60,000 ms in total, ticking every 1,000 ms. millisUntilFinished/1000 gives whole
		// seconds, so 59,500 ms left shows as 59.
		waitTimer = new CountDownTimer(60*1000, 1000) {
	        @Override
	        public void onTick(long millisUntilFinished) {
	        	// The link is disabled on every tick, not just once, and is enabled again only in
	        	// onFinish.
	        	telCodeResendBtn.setClickable(false);
	        	telCodeResendBtn.setTextColor(Color.parseColor("#989898"));
	        	telCodeResendBtn.setText(millisUntilFinished/1000+"s后重新发送");
	        }
	        @Override
	        public void onFinish() {
	        	telCodeResendBtn.setTextColor(Color.parseColor("#3e77b8"));
	        	telCodeResendBtn.setText("重新发送");
	        	telCodeResendBtn.setClickable(true);
	        }
	    };
	    waitTimer.start();
	    ImageView backBtn = (ImageView)findViewById(R.id.update_tel_code_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Back opens a new phone entry screen instead of returning to an earlier one,
				// since that screen finished itself before starting this one.
				Intent intent = new Intent();
				intent.setClass(UpdateUserTelEnterTelCodeActivity.this, UpdateUserTelActivity.class);
				startActivity(intent);
				finish();
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED"); 
		// Highest priority, so this receiver is among the first to get the ordered SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		// Paired with unregisterReceiver in onDestroy; a receiver left registered after the
		// activity is destroyed would leak it.
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		waitTimer.cancel();
		super.onDestroy();
	}
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {  
		@SuppressLint("SimpleDateFormat")
		@Override  
		public void onReceive(Context context, Intent intent) {
		// pdus holds one raw PDU per message part, and each part is parsed and searched on its
		// own.
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		for(Object pdu : pdus ){  
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);  
			sms.getDisplayOriginatingAddress();
			String content =sms.getMessageBody();  
			long date = sms.getTimestampMillis();  
			Date timeDate = new Date(date);    
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
			simpleDateFormat.format(timeDate);  
			//提取验证码，第一条标准短信
			String head="【运策网】";
			String msg;
			// Only messages that contain the header are searched. The pattern takes the first six
			// consecutive digits, so a body with 1234567 yields 123456.
			if(content.indexOf(head)!=-1){
				  Pattern pattern = Pattern.compile("[0-9]{6}");
				  //提取字符串
				  Matcher matcher = pattern.matcher(content);
				  if(matcher.find()){
				        msg=matcher.group(0);
				        // Any exception while filling the field is swallowed, and the field keeps
				        // its old text.
				        try{
				        	telCodeText.setText(msg);
				        }catch (Exception e){  
				        	  //验证码接收失败  
				        	}  
				      }
				 }
			} 
		} };
/**
 * Reads "tel" from the launching intent, restarts the countdown before the request goes out, and
 * returns focus to the code field.
 */
class ResendListener implements OnClickListener {
		public void onClick(View v) {
			String tel = getIntent().getStringExtra("tel");
			Map<String,String> params =new HashMap<String,String>();
			params.put("phone", tel);
			params.put("clientType", "2");
			// The new timer replaces the field's reference and starts at once, whatever the
			// request's outcome.
			waitTimer = new CountDownTimer(60*1000, 1000) {
		        @Override
		        public void onTick(long millisUntilFinished) {
		        	telCodeResendBtn.setClickable(false);
		        	telCodeResendBtn.setTextColor(Color.parseColor("#989898"));
		        	telCodeResendBtn.setText(millisUntilFinished/1000+"s后重新发送");
		        }
		        @Override
		        public void onFinish() {
		        	telCodeResendBtn.setTextColor(Color.parseColor("#3e77b8"));
		        	telCodeResendBtn.setText("重新发送");
		        	telCodeResendBtn.setClickable(true);
		        }
		    };
		    waitTimer.start();
			UserService.updateUserTelSendCode(params, new YunCeAsyncHttpResponseHandler(UpdateUserTelEnterTelCodeActivity.this,
					true, new TypeToken<Result<Object>>(){}.getType(), new LoadDatahandler() {
				
				@SuppressWarnings("rawtypes")
				@Override
				public void onSuccess(Result result) {
					// Only a success result shows a message; any other result shows nothing here.
					if("success".equals(result.getResult())){
						Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}));
			telCodeText.requestFocus();
		}
	}
   class TelCodeNextListener implements OnClickListener{
		public void onClick(View v) {
			Map<String,String> params =new HashMap<String,String>();
		    // The code is sent exactly as typed, with no check on the device first.
		    params.put("phone",getIntent().getStringExtra("tel"));
		    params.put("authCode",telCodeText.getText().toString());
			UserService.updateUserTel(params, new YunCeAsyncHttpResponseHandler(UpdateUserTelEnterTelCodeActivity.this,
					true, new TypeToken<Result<Object>>(){}.getType(), new LoadDatahandler() {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void onSuccess(Result result) {
					// On success the stored user info gets the new number, the field is cleared,
					// and UserInfoActivity receives the number as "mobilephone". This screen does
					// not finish itself here.
					if("success".equals(result.getResult())){
						HelpUtil.updateAppContextUserInfo(getIntent().getStringExtra("tel"));
						telCodeText.setText("");
						Intent intent = new Intent();
						intent.putExtra("mobilephone", getIntent().getStringExtra("tel"));
						intent.setClass(UpdateUserTelEnterTelCodeActivity.this, UserInfoActivity.class);
						startActivity(intent);
					} else {
						// On failure the server's message is shown and focus returns to the code
						// field for another try.
						Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
						telCodeText.requestFocus();
					}
				}
			}));
		}
	}
	
}
