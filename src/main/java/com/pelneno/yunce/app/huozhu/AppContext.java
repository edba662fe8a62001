package com.pelneno.yunce.app.huozhu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelneno.yunce.app.huozhu.application.MyApplication;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.bean.User;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application: the old screens' preferences and logged-in user.
 */
public class AppContext extends MyApplication {
    private static AppContext instance;
    public static String QQopenId;
    public SharedPreferences sharedPreference;
    private User loginUser;
    /** Region code → province, whose childs are its cities and theirs the towns, in the order of assets/city.json. */
    public Map<String, SelectDataModel> provinceMap;
    private BDLocation userLocation;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreference = getSharedPreferences("huozhu_user", Context.MODE_PRIVATE);
        provinceMap = areas(readCities());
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

    /** The last location fix; null while there is none. */
    public BDLocation getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(BDLocation location) {
        userLocation = location;
    }

    private JsonElement readCities() {
        try {
            return JsonParser.parseReader(new InputStreamReader(getAssets().open("city.json"), "UTF-8"));
        } catch (IOException e) {
            return new JsonArray();
        }
    }

    /** city.json's areas (areaId, areaName, then cities or counties) as code → model, in file order. */
    private static Map<String, SelectDataModel> areas(JsonElement list) {
        Map<String, SelectDataModel> areas = new LinkedHashMap<String, SelectDataModel>();
        if (list == null) {
            return areas;
        }
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject area = element.getAsJsonObject();
            String code = area.get("areaId").getAsString();
            areas.put(code, new SelectDataModel(code, area.get("areaName").getAsString(),
                    areas(area.has("cities") ? area.get("cities") : area.get("counties"))));
        }
        return areas;
    }
}
