package com.pelneno.yunce.app.huozhu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelneno.yunce.app.huozhu.application.MyApplication;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.bean.User;
import com.pelneno.yunce.app.huozhu.listenner.MyLocationListenner;
import com.pelneno.yunce.app.huozhu.service.AppService;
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
    private LocationClient locationClient;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreference = getSharedPreferences(Config.SAVE_USER_INFO_FILE_NAME, Context.MODE_PRIVATE);
        provinceMap = areas(readCities());
        startService(new Intent(this, AppService.class));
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

    /** Also the new generation's current location (MyApplication). */
    public void setUserLocation(BDLocation location) {
        userLocation = location;
        MyApplication.lat = String.valueOf(location.getLatitude());
        MyApplication.longt = String.valueOf(location.getLongitude());
        MyApplication.myadress = location.getAddrStr();
    }

    /** Takes a fix with its address; MyLocationListenner keeps and uploads it, then stops location. */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new MyLocationListenner(this));
        }
        locationClient.start();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Arms the location timer: one Config.ACTION_LOCATION_TIMER broadcast after the interval (pref
     * location_time_interval, minutes, 10 when unset). BootBroadcastReceiver re-arms it each time.
     */
    public void initLocationTime() {
        long interval = sharedPreference.getInt(Config.LOCATION_TIME_INTERVAL, 10) * 60 * 1000L;
        PendingIntent timer = PendingIntent.getBroadcast(this, 0, new Intent(Config.ACTION_LOCATION_TIMER),
                PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval, timer);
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
