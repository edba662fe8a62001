package com.pelneno.yunce.app.huozhu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelneno.yunce.app.huozhu.application.MyApplication;
import com.pelneno.yunce.app.huozhu.bean.User;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

/**
 * The application: the old screens' preferences and logged-in user.
 */
public class AppContext extends MyApplication {
    private static AppContext instance;
    public static String QQopenId;
    public SharedPreferences sharedPreference;
    private User loginUser;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreference = getSharedPreferences("huozhu_user", Context.MODE_PRIVATE);
    }

    /** The user of the old login, else the one the new login stored; null when nobody is logged in. */
    public User getLoginUser() {
        if (loginUser != null) {
            return loginUser;
        }
        String id = PreferencesUtil.getString(this, PreferencesUtil.USER_ID, null);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(PreferencesUtil.getString(this, PreferencesUtil.PASSWORD, null))) {
            return null;
        }
        User user = new User();
        user.setId(Long.parseLong(id));
        user.setUsername(PreferencesUtil.getString(this, PreferencesUtil.USER_ACCOUNT, null));
        return user;
    }

    public void initUser(User user) {
        loginUser = user;
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
