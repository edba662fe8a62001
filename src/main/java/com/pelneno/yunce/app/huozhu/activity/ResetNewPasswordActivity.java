/*
 * Lets the user pick one of the accounts tied to a verified phone number and set a new password
 * for it. onCreate reads the account list, code and phone extras from RegisterTelCodeActivity,
 * then initChoiceUserName preselects the first account. The chosen account key lives in userId,
 * which the popup callback writes and the submit listener reads. Submitting calls
 * PasswordService.updatePassword, and on a "success" result gotoLogin stores the chosen username
 * with a blank password and opens LoginActivity.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.PasswordService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;
import com.pelneno.yunce.app.huozhu.widget.SingleSelectionPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

//忘记密码，选择账户并设置新密码界面
public class ResetNewPasswordActivity extends BaseActivity {
	private EditText passwordText=null;
	private Button passwordOkBtn=null;
	private ImageButton registerShowPassword;
	/**
	 * Tracks which transformation the password field uses; the eye button flips it and the icon
	 * along with it.
	 */
	private Boolean passwordMasked=true;
	private ArrayList<SelectDataModel> userList;
	private SingleSelectionPopupWindow choiceUserNamePopupWindow;
	private TextView showUserName;
	private String userId;
	private String authCode;
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_new_password);
		
		Intent intent = super.getIntent();
		// Extras keys must match those RegisterTelCodeActivity puts: "userList", "authCode" and
		// "tel".
		userList = (ArrayList<SelectDataModel>)(intent.getSerializableExtra("userList"));
		authCode = intent.getStringExtra("authCode");
		phone = intent.getStringExtra("tel");
		showUserName = (TextView)findViewById(R.id.show_user_name);
		passwordText = (EditText)super.findViewById(R.id.register_password);
		passwordOkBtn = (Button)super.findViewById(R.id.register_password_ok);
		passwordOkBtn.setOnClickListener(new passwordOkListener());
		//设置密码模式
	    passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    
	    if(StringUtils.isNotEmpty(passwordText.getText().toString())) {
	    	passwordText.setSelection(passwordText.getText().toString().length());
	    }
		
		registerShowPassword = (ImageButton)super.findViewById(R.id.register_show_password);
		registerShowPassword.setBackgroundResource(R.drawable.eye_close);
		registerShowPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After each switch the cursor is moved to the end of any typed text, and the icon
				// is changed to match the new state.
				if(passwordMasked){
					passwordMasked = false;
				    passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				    
				    if(StringUtils.isNotEmpty(passwordText.getText().toString())) {
				    	passwordText.setSelection(passwordText.getText().toString().length());
				    }
				    
				    registerShowPassword.setBackgroundResource(R.drawable.eye_open);
				} else {
					passwordMasked = true;
					passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					
					if(StringUtils.isNotEmpty(passwordText.getText().toString())) {
				    	passwordText.setSelection(passwordText.getText().toString().length());
				    }
					
					registerShowPassword.setBackgroundResource(R.drawable.eye_close);
				}
			}
		});
		
		initChoiceUserName();
		
		ImageView backBtn = (ImageView) findViewById(R.id.register_password_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Needs userList to hold at least one entry: get(0) fails on an empty list. Preselecting entry
	 * 0 sets userId, so submitting works without opening the popup.
	 */
	private void initChoiceUserName() {
		showUserName.setText(userList.get(0).getValue());
		userId = userList.get(0).getKey();
		
		LinearLayout choiceUserNameLayout = (LinearLayout)findViewById(R.id.choice_user_name_layout);
		choiceUserNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is rebuilt on every tap and preselects the current choice.
				choiceUserNamePopupWindow = new SingleSelectionPopupWindow(
						ResetNewPasswordActivity.this, 
						userList, 
						"请选择您需要修改的账户", 
						userId, 
						new AdapterView.OnItemClickListener() {	
							@Override
							public void onItemClick(AdapterView<?> listView, View view, int position,
									long id) {
								// position indexes userList directly, so the popup must list the
								// items in the same order as userList.
								SelectDataModel selectDataModel = userList.get(position);
								showUserName.setText(selectDataModel.getValue());
								userId = userList.get(position).getKey();
								
								choiceUserNamePopupWindow.dismiss();
							}
						});
				
				// Anchored to the root layout and shown at the bottom, centred horizontally.
				choiceUserNamePopupWindow.showAtLocation((View)findViewById(R.id.set_new_password_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	class passwordOkListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Rejects an empty password or one ValidationUtil.checkPassword refuses; the request
			// is not sent in either case.
			if(StringUtils.isEmpty(passwordText.getText().toString()) || !ValidationUtil.checkPassword(passwordText.getText().toString())) {
				Toast.makeText(getApplicationContext(), "密码应该为6到20位之间的字母或数字", Toast.LENGTH_SHORT).show();
				passwordText.requestFocus();
				return;
			}

			// The catch covers only exceptions thrown while building or sending the request; a
			// refusal from the server arrives through onSuccess's else branch.
			try {
				Map<String, String> params = new HashMap<String, String>();
			    params.put("newPassword", passwordText.getText().toString());
			    // phone and authCode are forwarded unchanged from the previous screen, together
			    // with the selected account key.
			    params.put("phone", phone);
			    params.put("authCode", authCode);
			    params.put("uId", userId);
			    PasswordService.updatePassword(params, new YunCeAsyncHttpResponseHandler(
			    		   ResetNewPasswordActivity.this, 
			    		   true,
			    		   new TypeToken<Result<Object>>(){}.getType(),
					    		new LoadDatahandler() {
									@Override
									public void onSuccess(Result data) {
										Result<Object> resultObj = data;
										// Both branches toast the server message; only "success"
										// leads to gotoLogin, while a failure keeps the user here
										// with focus on the password.
										if("success".equals(resultObj.getResult())){
											Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
											gotoLogin();
										} else {
											Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
											passwordText.requestFocus();
										}
									} 
							}));
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
				passwordText.requestFocus();
			}
		}
	}
	
	/**
	 * 跳转到登录界面
	 */
	private void gotoLogin() {
		// Saves the displayed username (the SelectDataModel value, not userId) and an empty
		// password. commit() writes synchronously before LoginActivity starts. This activity is
		// not finished here.
		SharedPreferences.Editor editor = AppContext.getInstance()
				.sharedPreference.edit();
		editor.putString("username", showUserName.getText().toString());
		editor.putString("password", "");
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(ResetNewPasswordActivity.this, LoginActivity.class);
		ResetNewPasswordActivity.this.startActivity(intent);
	}
}
