/*
 * Offers a user who arrived with a QQ identity three ways to get a shipper account: open the login
 * screen, open the registration screen, or register in one step by posting the QQ openId to the
 * server. The one-step path parses the reply as a Result<User> and admits only users whose roles
 * include ROLE_USER. For those it loads the user into AppContext, saves the id and status to
 * shared preferences, starts location and opens MainActivity. Any other outcome shows a toast and
 * leaves this screen as it is.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.ConnectService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.User;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 货主身份绑定
 */

public class BindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind);
        Button preLoginBtn = (Button) findViewById(R.id.pre_login_btn);        //跳转到绑定已有货主账号界面
        preLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存qq登录成功使用是否显示qq登录的标志
                Intent intent = new Intent();
                intent.putExtra("display_qq_login", "0");
                intent.setClass(BindActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        Button preRegisterBtn = (Button) findViewById(R.id.pre_register_btn);        //跳转到注册货主账号界面
        preRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(BindActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        TextView autoRegister = (TextView) findViewById(R.id.auto_reg_btn);  //一键注册
        autoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> params = new HashMap<>();
                params.put("accountType", "4");
                // The openId comes from the static field on AppContext, so an earlier QQ login
                // must have filled it before this button is tapped; only these two parameters are
                // sent.
                params.put("openId", AppContext.QQopenId);
                // The TypeToken hands the handler the full generic type Result<User>, so the body
                // is deserialised with a User inside; onSuccess receives it as a raw Result and
                // casts it back.
                ConnectService.bindRegister(params, new YunCeAsyncHttpResponseHandler(BindActivity.this, true, new TypeToken<Result<User>>(){}.getType(),
                        new LoadDatahandler() {
                            public void onSuccess(Result result) {
                                Result<User> resultObj = (Result<User>) result;
                                // A reply whose result is anything but "success", null included,
                                // goes to the else branch and shows the server's message.
                                if ("success".equals(resultObj.getResult())) {
                                    User loginUser = resultObj.getData();
                                    // The role check runs after registration has already
                                    // succeeded, so an account without ROLE_USER is not logged in
                                    // here; it only gets the shipper-only toast.
                                    if(loginUser.getRoleNames().contains("ROLE_USER")) {  //只有货主身份才能登录
                                        AppContext.getInstance().initUser(loginUser);
                                        //保存登录用户信息
                                        SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
                                        // Only these two fields of the user are written to
                                        // preferences here: the id under userId and the status
                                        // under UserAuthenticationState.
                                        editor.putLong("userId", loginUser.getId());
                                        editor.putInt("UserAuthenticationState", loginUser.getStatus());
                                        // commit writes synchronously, so both values are stored
                                        // before location starts and MainActivity is opened.
                                        editor.commit();
                                        //启动定位服务
                                        AppContext.getInstance().startLocation();
                                        // Both location calls run before the navigation below, on
                                        // the same AppContext instance that initUser just filled.
                                        AppContext.getInstance().initLocationTime();
                                        //跳转到首页界面
                                        Intent intent = new Intent();
										intent.setClass(BindActivity.this, MainActivity.class);
										startActivity(intent);
                                    }else {  //只有货主身份才能登录
                                        Toast.makeText(getApplicationContext(),"本版App仅限货主登录", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));
            }
        });

        ImageView backBtn = (ImageView) findViewById(R.id.bind_back_btn);
        // The back arrow uses the click listener that HelpUtil.finish builds for this activity.
        backBtn.setOnClickListener(HelpUtil.finish(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
