/*
 * First step of changing the account's phone number. The user enters a new number, which is
 * checked on the device and sent to UserService.updateUserTelSendCode to request a verification
 * code. When the result is anything but "error", the number is added to the intent that started
 * this screen. That same intent is then reused to open UpdateUserTelEnterTelCodeActivity, which
 * reads the number back as "tel". A clear button is visible only while the field has text.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.UserService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UpdateUserTelActivity extends BaseLoginActivity {
	private EditText telText = null;
	private Button sendTelCodeBtn = null;
	/**
	 * Hidden whenever the phone field is empty; afterTextChanged keeps its visibility in step with
	 * the text.
	 */
	private ImageButton removeBtn=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_user_tel);
		telText = (EditText) findViewById(R.id.update_tel);
		sendTelCodeBtn = (Button) findViewById(R.id.update_send_tel_code);
		removeBtn=(ImageButton)findViewById(R.id.update_tel_remove);
        telText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the clear done by removeTelListener, which
				// hides the button again.
				if (TextUtils.isEmpty(telText.getText().toString())) {
					removeBtn.setVisibility(View.GONE);
				} else {
					removeBtn.setVisibility(View.VISIBLE);
				}
				
			}
        	
        });
        removeBtn.setOnClickListener(new removeTelListener());
		sendTelCodeBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String tel = telText.getText().toString();
				// Both empty input and numbers rejected by ValidationUtil.checkMobile stop here,
				// and focus returns to the field.
				if (StringUtils.isEmpty(tel)
						|| !ValidationUtil.checkMobile(tel)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
					telText.requestFocus();
					return;
				}
				Map<String, String> codeMap = new HashMap<String, String>();
				codeMap.put("phone", tel);
				codeMap.put("clientType", "4");
				UserService.updateUserTelSendCode(codeMap,
						new YunCeAsyncHttpResponseHandler(
								UpdateUserTelActivity.this, true,
								new TypeToken<Result<Object>>() {
								}.getType(), new LoadDatahandler() {
									@Override
									public void onSuccess(Result result) {
										Result<Object> resultObj = result;
										// Only an exact "error" result counts as failure. Any
										// other value, including null, shows the message and moves
										// on to the next screen.
										if ("error".equals(resultObj
												.getResult())) {
											Toast.makeText(
													getApplicationContext(),
													resultObj.getMessage(),
													Toast.LENGTH_SHORT).show();
										} else {
											// 返回来的是成功的，就跳到另一个页面
											Toast.makeText(
													getApplicationContext(),
													resultObj.getMessage(),
													Toast.LENGTH_SHORT).show();
											// Reusing getIntent keeps any extras this screen was
											// started with and adds "tel" on top. setClass then
											// retargets the intent to the code entry screen.
											Intent intent = getIntent();
											intent.putExtra("tel", telText
													.getText().toString());
											intent.setClass(
													UpdateUserTelActivity.this,
													UpdateUserTelEnterTelCodeActivity.class);
											startActivity(intent);
											// This screen can close here because the next screen's
											// back button starts a fresh instance of it.
											finish();
										}
									}
								}));
			}
		});

		ImageView backBtn = (ImageView) findViewById(R.id.update_tel_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Clearing the text also triggers afterTextChanged, which hides this button.
	 */
	class removeTelListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			telText.setText("");
		}
	}

}
