/*
 * Collects a mobile number and an SMS verification code, then opens ResetNewPasswordActivity with
 * the accounts the server returns for that number. onCreate prefills the number from the device's
 * line number when it can, and wires a send button that calls PasswordService.detectPhone and a
 * next button that calls PasswordService.checkCode. When detectPhone succeeds, a 60-second
 * CountDownTimer keeps the send button unclickable. A receiver registered at the end of onCreate
 * fills the code field from incoming SMS. onDestroy unregisters that receiver and cancels the
 * timer, so the two methods must stay paired.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.PasswordService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.bean.User;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

//填写手机号和验证码界面，点击下一步进入ResetNewPasswordActivity
public class RegisterTelCodeActivity extends BaseActivity {
	private EditText telText=null;
	private Button sendTelCodeBtn = null;
	private ImageButton removeBtn = null;
	private EditText registerTelCode = null;
	/**
	 * True until the first send tap that passes number validation; it picks the clientType sent to
	 * detectPhone and is never set back, so every later tap in this activity instance sends "2".
	 */
	private boolean firstCodeRequest = true;
	private Button registerPasswordOk = null;
	private TextView toastPasswordError = null;
	/**
	 * Null until a detectPhone call returns "success"; onDestroy cancels it only when it has been
	 * set.
	 */
	private CountDownTimer countDown = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_enter_tel_code);
		
		telText = (EditText)findViewById(R.id.register_tel);
		registerTelCode = (EditText)findViewById(R.id.register_tel_code);
		sendTelCodeBtn = (Button)findViewById(R.id.register_send_tel_code);
		removeBtn = (ImageButton)findViewById(R.id.register_tel_remove);
		registerPasswordOk = (Button)findViewById(R.id.register_password_ok);
		toastPasswordError = (TextView)super.findViewById(R.id.toast_password_error);
		toastPasswordError.setVisibility(View.GONE);
		
		telText.setText("");
		registerTelCode.setText("");

		// Any exception from the line-number lookup, such as a SecurityException when the
		// phone-state permission is missing, is swallowed and the field keeps the empty text set
		// just above.
		try {
			TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String userPhone = tm.getLine1Number();
			if(StringUtils.isNotEmpty(userPhone)) {
				// A 14-character "+86…" value loses its first 3 characters and becomes the
				// 11-digit local number; other values are used as returned.
				if(userPhone.startsWith("+86")) {
					userPhone = userPhone.substring(3);
				}
				// Visibility is set here by hand because the prefill below runs before the
				// TextWatcher is attached, so the watcher would not react to it.
				removeBtn.setVisibility(View.VISIBLE);
			} else {
				userPhone = "";
				removeBtn.setVisibility(View.GONE);
			}
			
			telText.setText(userPhone);
		} catch (Exception e) {
		}
		
        // Keeps the clear button visible only while the field holds text; afterTextChanged
        // re-reads the field rather than using s.
        telText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(telText.getText().toString())){
					removeBtn.setVisibility(View.GONE);
				} else {
					removeBtn.setVisibility(View.VISIBLE);
				}
			}
		});
        
        // Puts the cursor after a prefilled number so typing continues at the end.
        if(StringUtils.isNotEmpty(telText.getText().toString())) {
        	telText.setSelection(telText.getText().toString().length());
        }
        
		removeBtn.setOnClickListener(new removeTelListener());
		sendTelCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tel = telText.getText().toString();
				if(StringUtils.isEmpty(tel) || !ValidationUtil.checkMobile(tel)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					telText.requestFocus();
					return;
				}
				// The first request sends "4" and every later one sends "2"; the flag is cleared
				// before the request, so a failed first call still makes the next one send "2".
				String clientType = "4";
				if(!firstCodeRequest){
					clientType = "2";
				}
				firstCodeRequest = false;
				Map<String, String> params = new HashMap<String, String>();
			    params.put("phone", tel);
				params.put("clientType", clientType);
			    // The server message is toasted whatever the result; only a "success" result
			    // starts the countdown, and otherwise the button stays clickable for another try.
			    PasswordService.detectPhone(params, new YunCeAsyncHttpResponseHandler(
	    			   RegisterTelCodeActivity.this, 
	    			   true,
	    			   new TypeToken<Result<Object>>(){}.getType(),
			    		new LoadDatahandler() {
							@Override
							public void onSuccess(Result data) {
								Toast.makeText(getApplicationContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
								if("success".equals(data.getResult())){
									// 设置倒计时
									countDown = new CountDownTimer(60000, 1000) {
										// 在倒计时期间执行代码
										@Override
										public void onTick(long millisUntilFinished) {
											sendTelCodeBtn.setClickable(false);
											sendTelCodeBtn.setTextColor(Color.parseColor("#989898"));
											// Integer division of the remaining milliseconds gives
											// whole seconds, e.g. 42 700 ms left shows "42s…" on
											// the label.
											sendTelCodeBtn.setText(millisUntilFinished / 1000 + "s后重新发送");
										}
										// 倒计时完成后执行代码
										@Override
										public void onFinish() {
											// After 60 seconds the label and colour are restored
											// and the button accepts taps again.
											sendTelCodeBtn.setTextColor(Color.parseColor("#3e77b8"));
											sendTelCodeBtn.setText("重新发送");
											sendTelCodeBtn.setClickable(true);
										}
									};
									// 启动倒计时
									countDown.start();
								}
							} 
					}));
			}
		});
		
		registerPasswordOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the error label left by an earlier failed check before the new attempt.
				toastPasswordError.setVisibility(View.GONE);
				if(StringUtils.isEmpty(telText.getText().toString()) || !ValidationUtil.checkMobile(telText.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					telText.requestFocus();
					return;
				}
				// The code field is not checked locally; even an empty code is sent, and the
				// server's result decides.
				Map<String, String> params = new HashMap<String, String>();
			    params.put("phone", telText.getText().toString());
				params.put("authCode", registerTelCode.getText().toString());
			    PasswordService.checkCode(params, new YunCeAsyncHttpResponseHandler(
			   			   RegisterTelCodeActivity.this, 
			   			   true,
			   			   new TypeToken<Result<List<User>>>(){}.getType(),
					    		new LoadDatahandler() {
									@Override
									public void onSuccess(Result data) {
										Result<List<User>> resultObj = data;
										// Each returned User becomes a SelectDataModel of (id as
										// text, username). The extras keys "userList", "authCode"
										// and "tel" must match what ResetNewPasswordActivity
										// reads. This activity is not finished, so going back
										// returns here.
										if("success".equals(resultObj.getResult())){
											ArrayList<SelectDataModel> userList = new ArrayList<SelectDataModel>();
											for(User user : resultObj.getData()) {
												userList.add(new SelectDataModel(String.valueOf(user.getId()), user.getUsername())); 
											}
											Intent newPasswordIntent = new Intent();
									    	newPasswordIntent.setClass(RegisterTelCodeActivity.this, ResetNewPasswordActivity.class);
									    	newPasswordIntent.putExtra("userList", userList);
									    	newPasswordIntent.putExtra("authCode", registerTelCode.getText().toString());
									    	newPasswordIntent.putExtra("tel", telText.getText().toString());
									    	startActivity(newPasswordIntent);
										} else {
											Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
											toastPasswordError.setVisibility(View.VISIBLE);
											registerTelCode.requestFocus();
										}
									} 
							}));
			}
		});
		
		ImageView backBtn = (ImageView) findViewById(R.id.register_tel_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        //用编码的方式动态注册一个广播接收者
        IntentFilter filter =new IntentFilter();
        //接收短信的广播
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // 设置优先级 最大值 
        filter.setPriority(Integer.MAX_VALUE);
        // Registered once per onCreate; onDestroy must unregister this same receiver object or the
        // activity would leak it.
        registerReceiver(myReceiver, filter); 
	}

	@Override
	protected void onDestroy() {
		// Unregisters the SMS receiver and cancels a running timer before super.onDestroy, so
		// neither can touch this activity's views afterwards.
		unregisterReceiver(myReceiver);
		if (countDown != null) {
			countDown.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Clearing the text fires the TextWatcher above, which then hides this button.
	 */
	class removeTelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			telText.setText("");
		}
	}
	
	// 收到短信时提取其中的6位验证码并填入输入框
	private BroadcastReceiver myReceiver =new BroadcastReceiver() {
         @Override 
         public void onReceive(Context context, Intent intent) { 
             // The "pdus" extra holds one raw PDU per message part. Each part is parsed and
             // checked on its own, so the tag and the code must fall in the same part.
             Object[] pdus = (Object[]) intent.getExtras().get("pdus"); 
             for (Object pdu : pdus){
                 byte[] data =(byte[]) pdu; 
                 SmsMessage sms = SmsMessage.createFromPdu(data); 
                 // 发信人手机号码 
                 @SuppressWarnings("unused")
				String adds = sms.getDisplayOriginatingAddress();
                 // 信息内容 
                 String content = sms.getMessageBody();
                 // 发信时间 
                 Long time = sms.getTimestampMillis(); 
                 Date date = new Date(time); 
                 String smsTag = "【运策网】";
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
                 @SuppressWarnings("unused")
				String receiveTime = format.format(date); 
                 // Only messages containing smsTag are used. Time and sender are read but
                 // not used.
                 if (content.indexOf(smsTag) != -1) {
                     //正则提取验证码 
                	 String regEx="[0-9]{6}";
                     // find() takes the first run of six digits anywhere in the body; a longer
                     // digit run yields its first six, e.g. "12345678" gives "123456".
                     Pattern p =Pattern.compile(regEx);
                     Matcher m =p.matcher(content);
                     if (m.find()){
                         String yanzhengma = m.group(0);
                         // Each matching message overwrites the code field and puts the cursor at
                         // its end; any exception while setting the text is ignored.
                         try{
                        	 registerTelCode.setText(yanzhengma);
							if(StringUtils.isNotEmpty(registerTelCode.getText().toString())) {
								registerTelCode.setSelection(registerTelCode.getText().toString().length());
							}
                         }catch (Exception e){
                         } 
                     } 
                 } 
             } 
         } 
     };
}
