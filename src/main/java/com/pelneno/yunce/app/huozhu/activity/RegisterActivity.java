/*
 * Runs the first step of three phone-based flows: registration, forgotten password and password
 * update. The "from" intent extra sets the mode in initview, and getcodelistener and nextstep both
 * branch on the stored mode to choose the server request. The user requests a code for a valid
 * phone number, then submits phone and code; on success the screen opens RegisterPasswordActivity
 * with the phone and mode, then finishes. showLoading and hideLoading keep one loading dialog over
 * each request.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public class RegisterActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title;
	private RelativeLayout phonelayout;
	private RelativeLayout passwordlayout;
	private LinearLayout mobilecompany;
	private LinearLayout warn;
	private EditText inputphone;
	private EditText inputcode;
	private TextView getcode;
	private ImageView menu;
	private TextView next;
	private TextView service;
	private Dialog dialog = null;
	/**
	 * Null or empty means registration, "update" means password update, and any other extra is
	 * stored as FORGET_PASSWORD.
	 */
	private String from;
	private ImageView deletephone;
	/**
	 * Also sent as the "from" extra to RegisterPasswordActivity after a successful forgotten
	 * password check.
	 */
	public static final String FORGET_PASSWORD = "FORGET_PASSWORD";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_get_code_activity);
		initview();
	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		warn = (LinearLayout) findViewById(R.id.warn);
		phonelayout = (RelativeLayout) findViewById(R.id.phone_text);
		passwordlayout = (RelativeLayout) findViewById(R.id.password_text);
		phonelayout.setBackgroundColor(getResources().getColor(R.color.whilte));
		passwordlayout.setBackgroundColor(getResources().getColor(
				R.color.whilte));
		mobilecompany = (LinearLayout) findViewById(R.id.click_menu);
		mobilecompany.setOnClickListener(this);
		inputphone = (EditText) findViewById(R.id.input_mobile);
		warn.setOnClickListener(this);
		Intent intent = getIntent();
		// With no "from" extra the screen is in registration mode: the warn row stays visible and
		// the menu icon is shown.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("from"))) {
			title.setText(R.string.register);
			menu = (ImageView) findViewById(R.id.menu_title);
			menu.setVisibility(View.VISIBLE);
		} else {
			// Any value other than "update" falls to the forgotten password branch.
			if (intent.getStringExtra("from").equals("update")) {
				title.setText(R.string.update_password);
				from = "update";
				// In update mode the phone cannot be edited; it is filled from the "USER_ACCOUNT"
				// preference when that is non-empty, otherwise left blank, which the phone checks
				// in getcodelistener and nextstep then reject as empty.
				inputphone.setEnabled(false);
				if (!TextUtils.isEmpty(PreferencesUtil.getString(
						RegisterActivity.this, "USER_ACCOUNT",
						null))) {
					inputphone.setText(PreferencesUtil.getString(
							RegisterActivity.this,
							"USER_ACCOUNT", null));
				}
			} else {
				title.setText(R.string.forget_password_title);
				from = FORGET_PASSWORD;

			}
			// Both non-registration modes hide the warn row.
			warn.setVisibility(View.GONE);

		}
		inputcode = (EditText) findViewById(R.id.input_code);
		getcode = (TextView) findViewById(R.id.get_code);
		next = (TextView) findViewById(R.id.next_step);
		service = (TextView) findViewById(R.id.regisetr_detail);
		getcode.setOnClickListener(this);
		next.setOnClickListener(this);
		getcode.setVisibility(View.VISIBLE);
		service.setText("<<" + getResources().getString(R.string.warn_regisier_detail) + ">>");
		deletephone = (ImageView) findViewById(R.id.delete_phone);
		deletephone.setOnClickListener(this);
		// Called last, after the update mode prefill, so that prefill does not reach the watcher
		// and the delete button stays hidden.
		initeditinputlistern();
	}

	/**
	 * Keeps the delete button visible only while the phone field has text; it starts hidden.
	 */
	private void initeditinputlistern() {
		deletephone.setVisibility(View.GONE);
		inputphone.addTextChangedListener(new TextWatcher() {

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
				if (!TextUtils.isEmpty(inputphone.getText().toString())) {
					deletephone.setVisibility(View.VISIBLE);
				} else {
					deletephone.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	protected void mOnClick(View view) {
		switch (view.getId()) {
		case R.id.click_menu:
			Utilty.mobile(RegisterActivity.this,
					getResources().getString(R.string.mobile_company));
			break;
		case R.id.back_title:
			customFinish();
			break;
		case R.id.delete_phone:
			inputphone.setText("");
			break;
		case R.id.get_code:
			getcodelistener();
			break;
		case R.id.warn:
			Intent intent = new Intent(RegisterActivity.this,
					ShowImageWebviewActivity.class);
			intent.putExtra("url", "http://203.0.113.1:86/static/protocols/venderServiceProtocol.html");
			intent.putExtra("from", "register");
			startActivity(intent);
			break;
		case R.id.next_step:
			nextstep();
			break;
		default:
			break;

		}
	}

	/**
	 * A phone that is empty or exactly one space is reported as empty; anything else must pass
	 * Utilty.isPhoneMatches. Update and forgotten password modes set type "2" and use their own
	 * endpoints, while registration leaves type unset. Each callback shows the server's message
	 * when present, on success and failure alike, and the screen stays open for the code to be
	 * entered.
	 */
	private void getcodelistener() {
		if (TextUtils.isEmpty(inputphone.getText().toString())
				|| " ".equals(inputphone.getText().toString())) {
			toast.setText(R.string.empty_mobile_phone);
			toast.show();
		} else if (!Utilty
				.isPhoneMatches(inputphone.getText().toString())) {
			toast.setText(R.string.format_mobile_phone);
			toast.show();
		} else {
			showLoading("");
			RegisterUserBean bean = new RegisterUserBean();
			bean.phone = inputphone.getText().toString();
			if (!TextUtils.isEmpty(from)) {
				if (from.equals("update")) {
					bean.type = "2";
					RequestData.getInstance().UpdateUserSettingPasswordONE(
							RegisterActivity.this, bean,
							new OnHttpRequestListener<RegisterUserDataBean>() {

								@Override
								public void onResult(int statusCode,
										String message, RegisterUserDataBean t) {
									// Runs before any check so the dialog also closes when the
									// response is null.
									hideLoading();
									if (t != null) {
										if (t.success.equals("true")) {
											if (!TextUtils.isEmpty(t.message)) {
												toast.setText(t.message);
												toast.show();
											}
										} else {
											if (!TextUtils.isEmpty(t.message)) {
												toast.setText(t.message);
												toast.show();
											}
										}

									}
								}
							});
				} else {
					bean.type = "2";
					RequestData.getInstance().RegisterResetUserGetCode(
							RegisterActivity.this, bean,
							new OnHttpRequestListener<RegisterUserDataBean>() {

								@Override
								public void onResult(int statusCode,
										String message, RegisterUserDataBean t) {
									hideLoading();
									if (t != null) {
										if (t.success.equals("true")) {
											if (!TextUtils.isEmpty(t.message)) {
												toast.setText(t.message);
												toast.show();
											}
										} else {
											if (!TextUtils.isEmpty(t.message)) {
												toast.setText(t.message);
												toast.show();
											}
										}

									}
								}
							});
				}
			} else {
				RequestData.getInstance().RegisterUserGetCode(
						RegisterActivity.this, bean,
						new OnHttpRequestListener<RegisterUserDataBean>() {

							@Override
							public void onResult(int statusCode,
									String message, RegisterUserDataBean t) {
								hideLoading();
								if (t != null) {
									if (t.success.equals("true")) {
										if (!TextUtils.isEmpty(t.message)) {
											toast.setText(t.message);
											toast.show();
										}
									} else {
										if (!TextUtils.isEmpty(t.message)) {
											toast.setText(t.message);
											toast.show();
										}
									}

								}
							}
						});
			}

		}
	}

	private void initState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Checks phone, then code, and stops at the first failure with one toast; the code gets only
	 * the empty or single-space check, no format check. It then picks the verify request by mode.
	 */
	private void nextstep() {
		if (TextUtils.isEmpty(inputphone.getText().toString())
				|| " ".equals(inputphone.getText().toString())) {
			toast.setText(R.string.empty_mobile_phone);
			toast.show();
		} else if (!Utilty
				.isPhoneMatches(inputphone.getText().toString())) {
			toast.setText(R.string.format_mobile_phone);
			toast.show();
		} else if (TextUtils.isEmpty(inputcode.getText().toString())
				|| " ".equals(inputcode.getText().toString())) {
			toast.setText(R.string.verify_code);
			toast.show();
		} else {
			if (!TextUtils.isEmpty(from)) {
				if (from.equals("update")) {
					getupdateregiterpassword();
				} else {
					getresetregiterpassword();
				}
			} else {
				getregiterpassword();
			}

		}

	}

	/**
	 * On success opens RegisterPasswordActivity with only the "mobile" extra, so that screen gets
	 * no "from", and finishes this one; on failure it stays here with the server message.
	 */
	private void getregiterpassword() {
		showLoading("");
		RegisterUserBean bean = new RegisterUserBean();
		bean.phone = inputphone.getText().toString();
		bean.code = inputcode.getText().toString();
		RequestData.getInstance().RegisterUserVerifyCode(RegisterActivity.this,
				bean, new OnHttpRequestListener<RegisterUserDataBean>() {

					@Override
					public void onResult(int statusCode, String message,
							RegisterUserDataBean t) {
						hideLoading();
						if (t != null) {
							if (t.success.equals("true")) {
								if (!TextUtils.isEmpty(t.message)) {
									toast.setText(t.message);
									toast.show();
								}
								Intent intent = new Intent(RegisterActivity.this, RegisterPasswordActivity.class);
								// The phone is read from the field when the response arrives, not
								// when the request was sent.
								intent.putExtra("mobile", inputphone.getText().toString());
								startActivity(intent);
								customFinish();
							} else {
								if (!TextUtils.isEmpty(t.message)) {
									toast.setText(t.message);
									toast.show();
								}
							}

						}
					}
				});
	}
	/**
	 * On success passes FORGET_PASSWORD as "from" along with the mobile number.
	 */
	private void getresetregiterpassword() {
		showLoading("");
		RegisterUserBean bean = new RegisterUserBean();
		bean.phone = inputphone.getText().toString();
		bean.code = inputcode.getText().toString();
		RequestData.getInstance().RegisterResetUserVerifyCode(RegisterActivity.this,
				bean, new OnHttpRequestListener<RegisterUserDataBean>() {

					@Override
					public void onResult(int statusCode, String message,
							RegisterUserDataBean t) {
						hideLoading();
						if (t != null) {
							if (t.success.equals("true")) {
								if (!TextUtils.isEmpty(t.message)) {
									toast.setText(t.message);
									toast.show();
								}
								Intent intent = new Intent(RegisterActivity.this, RegisterPasswordActivity.class);
								intent.putExtra("mobile", inputphone.getText().toString());
								intent.putExtra("from", FORGET_PASSWORD);
								startActivity(intent);
								customFinish();
							} else {
								if (!TextUtils.isEmpty(t.message)) {
									toast.setText(t.message);
									toast.show();
								}
							}

						}
					}
				});
	}

	/**
	 * On success passes "update" as "from" along with the mobile number.
	 */
	private void getupdateregiterpassword() {
		showLoading("");
		RegisterUserBean bean = new RegisterUserBean();
		bean.phone = inputphone.getText().toString();
		bean.code = inputcode.getText().toString();
		RequestData.getInstance().UpdateUserSettingPasswordTWO(
				RegisterActivity.this, bean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

					@Override
					public void onResult(int statusCode, String message,
							RegisterUserDataBean t) {
						hideLoading();
						if (t != null) {
							if (t.success.equals("true")) {
								if (!TextUtils.isEmpty(t.message)) {
									toast.setText(t.message);
									toast.show();
								}
								Intent intent = new Intent(RegisterActivity.this,RegisterPasswordActivity.class);
								intent.putExtra("mobile",inputphone.getText().toString());
								intent.putExtra("from","update");
								startActivity(intent);
								customFinish();
							} else {
								if (!TextUtils.isEmpty(t.message)) {
									toast.setText(t.message);
									toast.show();
								}
							}

						}
					}
				});
	}

	/**
	 * Dismisses any open dialog first; since hideLoading sets dialog to null, the null check
	 * always passes and each call shows a new dialog, so at most one is on screen.
	 */
	private void showLoading(String content) {
		hideLoading();
		if (dialog == null) {
			dialog = Utilty.createLoadingDialog(this, content);
			dialog.show();
		}
	}

	/**
	 * Does nothing when no dialog is showing; clearing the field lets the next showLoading create
	 * a new dialog.
	 */
	private void hideLoading() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
