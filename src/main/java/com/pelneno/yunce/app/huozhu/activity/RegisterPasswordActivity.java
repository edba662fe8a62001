/*
 * Collects two password fields and sends them to one of three server requests chosen by the
 * intent's "from" extra. "update" changes an old password to a new one. Any other non-empty value
 * resets a forgotten password for the passed mobile number. A missing value sets the first
 * password. initview reads the extras and sets the title and hints, mOnClick routes taps, and
 * register validates both fields and dispatches. Each request callback toasts the server message
 * and then either finishes the screen or opens changepassworddialog.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.DeleteDialog;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public class RegisterPasswordActivity extends BaseActivity {
	private LinearLayout back;
	private ImageView menu;
	private TextView title;
	private TextView commit;
	private LinearLayout mobilecompany;
	private ImageView clearPasswordOne, clearPasswordSec;
	/**
	 * Visibility state of the two fields: 0 means masked and 1 means plain text. Each eye tap
	 * flips one flag and swaps its icon.
	 */
	private int passwordOneShown = 0, passwordSecShown = 0;
	private EditText inputpasswordone;
	private EditText inputpasswordsec;
	private ImageView showPasswordOne, showPasswordSec;
	private RelativeLayout phonelayout, passwordlayout;
	private String mobile;
	/**
	 * Holds "update", "FORGET_PASSWORD" or null (first-time setting); register, the request choice
	 * and changepassworddialog all branch on it.
	 */
	private String from;
	/**
	 * Created only in changepassworddialog; the back button dismisses it, when it exists, before
	 * finishing.
	 */
	private DeleteDialog deleteDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_input_password_activity);
		initview();
	}

	/**
	 * Binds views and click handlers, then configures the screen from the intent extras. The eye
	 * icons use the delete_* ids and the clear icons use the delet_* ids, which is how mOnClick
	 * tells them apart.
	 */
	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		showPasswordOne = (ImageView) findViewById(R.id.delete_first);
		showPasswordSec = (ImageView) findViewById(R.id.delete_ensure);
		showPasswordOne.setOnClickListener(this);
		showPasswordSec.setOnClickListener(this);
		clearPasswordOne = (ImageView) findViewById(R.id.delet_spass);
		clearPasswordSec = (ImageView) findViewById(R.id.delet_pass);
		clearPasswordOne.setOnClickListener(this);
		clearPasswordSec.setOnClickListener(this);
		inputpasswordone = (EditText) findViewById(R.id.input_first_password);
		inputpasswordsec = (EditText) findViewById(R.id.input_ensure_password);
		commit = (TextView) findViewById(R.id.commit);
		phonelayout = (RelativeLayout) findViewById(R.id.password_one);
		passwordlayout = (RelativeLayout) findViewById(R.id.password_two);
		phonelayout.setBackgroundColor(getResources().getColor(R.color.whilte));
		passwordlayout.setBackgroundColor(getResources().getColor(R.color.whilte));
		mobilecompany = (LinearLayout) findViewById(R.id.click_menu);
		mobilecompany.setOnClickListener(this);
		commit.setOnClickListener(this);
		Intent intent = getIntent();
		// The mobile number is stored only when the extra is non-empty. Otherwise it stays null
		// and resetpassword()/setpassword() send no phone.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("mobile"))) {
			mobile = intent.getStringExtra("mobile");
		}
		// Any non-empty "from" other than "update" is treated as the forgot-password flow. In
		// update mode the first field holds the old password and the second the new one; otherwise
		// the second field is a confirmation of the first.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("from"))) {
			if (intent.getStringExtra("from").equals("update")) {
				title.setText(R.string.update_password);
				from = "update";
				inputpasswordone.setHint(R.string.input_old_passworid);
				inputpasswordsec.setHint(R.string.input_new_passworid);
			} else {
				title.setText(R.string.forget_password_title);
				from = "FORGET_PASSWORD";
				inputpasswordone.setHint(R.string.input_new_passworid);
				inputpasswordsec.setHint(R.string.input_ensure_passworid);
			}
		} else {
			// With no "from" the screen sets a first password and also shows the menu icon.
			title.setText(R.string.set_password);
			menu = (ImageView) findViewById(R.id.menu_title);
			menu.setVisibility(View.VISIBLE);
		}

		// Shows the clear icon only while the first field has text, so an empty field (for example
		// after the clear icon sets "") hides it again.
		inputpasswordone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(inputpasswordone.getText().toString())) {
					clearPasswordOne.setVisibility(View.VISIBLE);
				} else {
					clearPasswordOne.setVisibility(View.GONE);
				}

			}
		});
		// Same rule for the second field and its own clear icon.
		inputpasswordsec.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(inputpasswordsec.getText().toString())) {
					clearPasswordSec.setVisibility(View.VISIBLE);
				} else {
					clearPasswordSec.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Receives clicks from every view registered with this activity in initview and dispatches by
	 * view id; click_menu passes the company number string to Utilty.mobile.
	 */
	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.click_menu:
			Utilty.mobile(this, getResources().getString(R.string.mobile_company));
			break;
		// Closes the success dialog, if one was built, before this screen finishes.
		case R.id.back_title:
			if (deleteDialog != null) {
				deleteDialog.getDialog().dismiss();
			}
			customFinish();
			break;
		case R.id.delet_spass:
			clearPasswordOne.setVisibility(View.GONE);
			inputpasswordone.setText("");
			break;
		case R.id.delete_first:
			// The first tap shows plain text and the next masks it again. The caret is moved to
			// the end after each input-type change so typing continues after the existing
			// characters.
			if (passwordOneShown == 0) {
				inputpasswordone.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showPasswordOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeopen));
				inputpasswordone.requestFocus();
				inputpasswordone.setSelection(inputpasswordone.getText().toString().length());
				passwordOneShown = 1;
			} else {
				inputpasswordone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPasswordOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeclose));
				inputpasswordone.setSelection(inputpasswordone.getText().toString().length());
				passwordOneShown = 0;
			}
			break;
		case R.id.delet_pass:
			clearPasswordSec.setVisibility(View.GONE);
			inputpasswordsec.setText("");
			break;
		case R.id.delete_ensure:
			if (passwordSecShown == 0) {
				inputpasswordsec.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showPasswordSec.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeopen));
				inputpasswordsec.requestFocus();
				inputpasswordsec.setSelection(inputpasswordsec.getText().toString().length());
				passwordSecShown = 1;
			} else {
				inputpasswordsec.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPasswordSec.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeclose));
				inputpasswordsec.setSelection(inputpasswordsec.getText().toString().length());
				passwordSecShown = 0;
			}
			break;
		case R.id.commit:
			register();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks in order: the first field is neither empty nor exactly " ", the second field the
	 * same, the fields match unless in update mode, and each passes Utilty.checkPassword. The
	 * first failing check toasts its message and stops. Example: "abc" and "abd" in reset mode
	 * stop at the mismatch toast, while in update mode the same pair goes on to the format checks.
	 */
	private void register() {

		if (!TextUtils.isEmpty(inputpasswordone.getText().toString()) && !" ".equals(inputpasswordone.getText().toString())) {
			if (!TextUtils.isEmpty(inputpasswordsec.getText().toString()) && !" ".equals(inputpasswordsec.getText().toString())) {
				// Because && binds tighter than ||, this reads (from is "update") or (both fields
				// equal), so update mode skips the match test.
				if ((!TextUtils.isEmpty(from)) && from.equals("update") || (inputpasswordone.getText().toString().equals(inputpasswordsec.getText().toString()))) {
					if (!Utilty.checkPassword(inputpasswordone.getText().toString())) {
						toast.setText(R.string.verify_password);
						toast.show();
					} else {
						if (!Utilty.checkPassword(inputpasswordsec.getText().toString())) {
							toast.setText(R.string.verify_password);
							toast.show();
						} else {
							if (!TextUtils.isEmpty(from)) {
								if (from.equals("update")) {
									getupdateregiterpassword();
								} else {
									resetpassword();
								}
							} else {
								setpassword();
							}

						}
					}
				} else {
					toast.setText(R.string.different_password);
					toast.show();
				}
			} else {
				toast.setText(R.string.empty_ensure_password_phone);
				toast.show();
			}

		} else {
			toast.setText(R.string.empty_password_phone);
			toast.show();
		}
	}

	/**
	 * Sends the first field as the old password and the second as the new one. When success is
	 * "true" it toasts any message and opens the re-login dialog; otherwise it only toasts. A null
	 * data does nothing.
	 */
	private void getupdateregiterpassword() {
		RegisterUserBean rgb = new RegisterUserBean();
		rgb.pass = inputpasswordone.getText().toString();
		rgb.newPass = inputpasswordsec.getText().toString();
		RequestData.getInstance().UpdateUserSettingPasswordTHREE(this, rgb, new OnHttpRequestListener<RegisterUserDataBean>() {

			@Override
			public void onResult(int statusCode, String errorMessage, RegisterUserDataBean data) {
				if (data != null) {
					if (data.success.equals("true")) {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
						changepassworddialog();
					} else {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
					}
				}

			}
		});

	}

	/**
	 * Resets the password for the mobile number from the intent. It sends the second field (equal
	 * to the first after register's checks) with source and type both "2".
	 */
	private void resetpassword() {
		RegisterUserBean ruBean = new RegisterUserBean();
		if (!TextUtils.isEmpty(mobile)) {
			ruBean.phone = mobile;
		}
		ruBean.pass = inputpasswordsec.getText().toString();

		ruBean.source = "2";
		ruBean.type = "2";
		RequestData.getInstance().RegisterResetUserSettingPassword(this, ruBean, new OnHttpRequestListener<RegisterUserDataBean>() {

			@Override
			public void onResult(int statusCode, String errorMessage, RegisterUserDataBean data) {
				if (data != null) {
					if (data.success.equals("true")) {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
						changepassworddialog();
					} else {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
						// On a failed reset whose returnCode is "10000", this screen finishes, so
						// does HomeActivity if it has an instance, and the login screen opens.
						if (data.returnCode.equals("10000")) {
							if (!TextUtils.isEmpty(data.message)) {
								toast.setText(data.message);
								toast.show();
							}
							customFinish();
							if (HomeActivity.getInstance() != null) HomeActivity.getInstance().customFinish();
							startActivity(new Intent(RegisterPasswordActivity.this, LoginActivity.class));
						}
					}
				}
			}
		});
	}

	/**
	 * Same request shape as resetpassword but to the first-time-setting request. Success only
	 * closes this screen and failure only toasts.
	 */
	private void setpassword() {
		RegisterUserBean ruBean = new RegisterUserBean();
		if (!TextUtils.isEmpty(mobile)) {
			ruBean.phone = mobile;
		}
		ruBean.pass = inputpasswordsec.getText().toString();

		ruBean.source = "2";
		ruBean.type = "2";
		RequestData.getInstance().RegisterUserSettingPassword(this, ruBean, new OnHttpRequestListener<RegisterUserDataBean>() {

			@Override
			public void onResult(int statusCode, String errorMessage, RegisterUserDataBean data) {
				if (data != null) {
					if (data.success.equals("true")) {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
						customFinish();
					} else {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
						
					}
				}
			}
		});

	}

	/**
	 * Builds a one-button dialog. In update mode it cannot be cancelled, forcing the OK path: that
	 * clears the saved "PASSWORD" preference, finishes this screen and HomeActivity, and opens
	 * login. In forget-password mode OK only dismisses the dialog and finishes.
	 */
	private void changepassworddialog() {
		deleteDialog = new DeleteDialog(this);
		deleteDialog.buildVisable();
		deleteDialog.buildSetTitle(getResources().getString(R.string.update_password_title));
		deleteDialog.buildSetContent(getResources().getString(R.string.update_password_content));
		if ((!TextUtils.isEmpty(from)) && from.equals("update")) {
			deleteDialog.getDialog().setCancelable(false);
		}

		deleteDialog.buildOkOneActivity(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((!TextUtils.isEmpty(from))) {
					if (from.equals("update")) {
						deleteDialog.getDialog().dismiss();
						PreferencesUtil.setString(RegisterPasswordActivity.this, "PASSWORD", "", null);
						customFinish();
						if (HomeActivity.getInstance() != null) HomeActivity.getInstance().customFinish();
						startActivity(new Intent(RegisterPasswordActivity.this, LoginActivity.class));
					} else {
						deleteDialog.getDialog().dismiss();

						customFinish();
					}
					deleteDialog.getDialog().dismiss();

					customFinish();
				}

			}
		});

		deleteDialog.getDialog().show();
	}

}
