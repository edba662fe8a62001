/*
 * Handles sign-in for the app. initview restores the last saved account and keeps the clear icon
 * in step with the phone field. The eye icon switches the password between hidden and visible.
 * commit checks the input, builds a timestamped password hash plus device push-binding details,
 * and sends them through RequestData with a loading dialog shown. On success it saves the user's
 * id, account and first-stage password hash, starts push and location, and moves to HomeActivity.
 * On failure it only shows the server's message, if there is one.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.AppPushBind;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.utils.LogUtils;
import com.pelneno.yunce.app.huozhu.utils.MD5;
import com.pelneno.yunce.app.huozhu.utils.NetTools;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

public class LoginActivity extends BaseActivity {
    private TextView  login,register,forgetpassword,call;
    private EditText inputmobile,inputpassword;
    private ImageView del;
    private ImageView showpassword;
    /**
     * 0 means the password is masked and 1 means it is visible; only the showhide click flips it.
     */
    private int passwordShown=0;
    /**
     * The single loading dialog, or null when none is shown; showLoading and hideLoading keep it
     * that way.
     */
    private Dialog dialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Push is started and then stopped within onCreate; after a successful login commit starts
        // it again with the same key.
        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
        initview();
        PushManager.stopWork(this);
    }

    private void initview(){
        login=(TextView)findViewById(R.id.login);
        register=(TextView)findViewById(R.id.register);
        forgetpassword=(TextView)findViewById(R.id.forget_password);
        call=(TextView)findViewById(R.id.contract);
        inputmobile=(EditText)findViewById(R.id.input_phone);
        inputpassword=(EditText)findViewById(R.id.input_password);
        showpassword=(ImageView)findViewById(R.id.showhide);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetpassword.setOnClickListener(this);
        showpassword.setOnClickListener(this);
        del=(ImageView)findViewById(R.id.del);
        // USER_ACCOUNT is written after a successful login, so the phone field is pre-filled with
        // the last account used.
        if(!TextUtils.isEmpty(PreferencesUtil.getString(this, "USER_ACCOUNT", null))){
            inputmobile.setText(PreferencesUtil.getString(this, "USER_ACCOUNT", null));
        }
        del.setOnClickListener(this);
        del.setVisibility(View.GONE);
        call.setOnClickListener(this);
        // The clear icon starts hidden and is shown only if the restored account is non-empty; the
        // cursor is moved to the end of that text.
        if(!TextUtils.isEmpty(inputmobile.getText().toString())){
            del.setVisibility(View.VISIBLE);
            inputmobile.setSelection(inputmobile.getText().toString().length());
        }
        // Keeps the clear icon's visibility matched to whether the phone field is empty after each
        // edit.
        inputmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(inputmobile.getText().toString())){
                    del.setVisibility(View.VISIBLE);
                }else {
                    del.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void mOnClick(View view) {
        switch (view.getId()){
            case R.id.del:
                del.setVisibility(View.GONE);
                inputmobile.setText("");
                break;
            case R.id.showhide:
                // Each branch also moves the cursor back to the end of the password once the input
                // type has been set.
                if(passwordShown==0){
                    inputpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showpassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeopen));
                    inputpassword.setSelection(inputpassword.getText().toString().length());
                    passwordShown=1;
                }else {
                    inputpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showpassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeclose));
                    inputpassword.setSelection(inputpassword.getText().toString().length());
                    passwordShown=0;
                }
                break;
            case R.id.login:
                commit();
                break;
            case R.id.forget_password:
                // The forgotten-password flow reuses the registration screen, told apart by the
                // "from" extra; the plain register case passes no extra.
                Intent intent=new Intent(this,RegisterActivity.class);
                intent.putExtra("from","FORGET_PASSWORD");
                startActivity(intent);
                break;
            case R.id.register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.contract:
                Utilty.mobile(this,getResources().getString(R.string.mobile_company));
                break;
        }
    }

    private void commit() {

        // Checks run in this order: network, empty phone, phone format, empty password, password
        // rule. The first failure shows a toast and returns before any request; the " " test
        // catches only a field that is exactly one space.
        if (NetTools.getInstance().getNetworkState(this) == NetTools.NONE) {
            toast.setText("无网络连接");
            toast.show();
            return;
        }
        if(TextUtils.isEmpty(inputmobile.getText().toString())||" ".equals(inputmobile.getText().toString())){
            toast.setText(R.string.empty_mobile_phone);
            toast.show();
            return;
        }
        if(!Utilty.isPhoneMatches(inputmobile.getText().toString())){
            toast.setText(R.string.format_mobile_phone);
            toast.show();
            return;
        }
        if(TextUtils.isEmpty(inputpassword.getText().toString())||" ".equals(inputpassword.getText().toString())){
            toast.setText(R.string.empty_password_phone);
            toast.show();
            return;
        }
        if(!Utilty.checkPassword(inputpassword.getText().toString())){
            toast.setText(R.string.verify_password);
            toast.show();
            return;
        }
        LogUtils.LOGD("手机型号",Utilty.getphonetype()+"  "+Utilty.getphonemonter());
        RegisterUserBean bean=new RegisterUserBean();
        AppPushBind pushBind=new AppPushBind();
        bean.account=inputmobile.getText().toString();
        long time=System.currentTimeMillis();
      // Two-stage hash: pass = MD5(account + ":" + password), and the value sent is MD5(pass + ":"
      // + time), with time also sent as timestamp. For example, account 13800000000 and time 1000
      // send MD5(pass + ":1000"), so the sent value changes on every attempt.
      String pass=MD5.digest2Str(inputmobile.getText().toString()+":"+inputpassword.getText().toString());
        bean.pass=MD5.digest2Str(pass+":"+time);
        bean.type="2";
        bean.timestamp=String.valueOf(time);
        pushBind.phoneVersion="android "+Utilty.getsystemtype();
        // deviceId is filled only when a push channel id has already been saved under CHANNEL_ID;
        // otherwise the bean keeps its default.
        if(!TextUtils.isEmpty(PreferencesUtil.getString(this, "CHANNEL_ID", null))){
            pushBind.deviceId=PreferencesUtil.getString(this, "CHANNEL_ID", null);
        }
        pushBind.flag="1";
        pushBind.phoneModel=Utilty.getphonetype();
        pushBind.phoneManufacturer=Utilty.getphonemonter();
        pushBind.appVersion=Utilty.getVersion(this);
        bean.appPushBind=pushBind;
        // The dialog is shown before the request and closed first thing in the callback, on
        // success and failure alike.
        showLoading(" ");
        RequestData.getInstance().LoginSiji(this, bean, new OnHttpRequestListener<RegisterUserDataBean>() {
            @Override
            public void onResult(int status, String text, final RegisterUserDataBean bean) {
                hideLoading();
                // A null response ends here with no toast, leaving the user on this screen.
                if (bean != null) {
                    if(bean.success.equals("true")){
                        PushManager.startWork(getApplicationContext(),
                                0,
                                "YOUR_BAIDU_PUSH_API_KEY");
                        // Stored values are the server's timeDiff, id and account, plus the
                        // first-stage hash pass rather than the typed password.
                        PreferencesUtil.setLong(LoginActivity.this,"LOGIN_TIME",bean.data.timeDiff, null);
                        PreferencesUtil.setString(LoginActivity.this,"USER_ID",bean.data.id, null);
                        PreferencesUtil.setString(LoginActivity.this, "USER_ACCOUNT", bean.data.account, null);
                        PreferencesUtil.setString(LoginActivity.this, "PASSWORD", pass, null);
                        // The same id and account are also written to AppContext's preferences;
                        // the id must parse as a long or parseLong throws here.
                        AppContext.getInstance().sharedPreference.edit().putLong("userId", Long.parseLong(bean.data.id))
                                .putString("username", bean.data.account).putString("userMobilePhone", bean.data.account).commit();
                        // Location is started only after the user id has been saved above.
                        AppContext.getInstance().startLocation();
                        AppContext.getInstance().initLocationTime();
                        if(!TextUtils.isEmpty(bean.message)) {
                            toast.setText(bean.message);
                            toast.show();
                        }
                        // Opens the home screen and closes this one so back does not return to
                        // login.
                        startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                        customFinish();
                    }else {
                        if(!TextUtils.isEmpty(bean.message)) {
                            toast.setText(bean.message);
                            toast.show();
                        }
                    }
                }
            }
        });
    }
    /**
     * hideLoading runs first and clears dialog to null, so the null check always passes and a
     * fresh dialog replaces any earlier one.
     */
    private void showLoading(String content) {
        hideLoading();
        if (dialog == null) {
            dialog = Utilty.createLoadingDialog(this, content);
            dialog.show();
        }
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
