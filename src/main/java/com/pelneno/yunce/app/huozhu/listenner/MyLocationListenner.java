/*
 * Handles Baidu location fixes. Null or failed fixes are dropped and location stops. A valid fix
 * is stored in AppContext, and when a user id is saved in preferences, it is also written to the
 * local database. When a network is active, the fix may also be sent once as the company address,
 * and all queued logs are uploaded and deleted after the server reports success. Location is
 * stopped when a fix is dropped, when no network is active, or when the upload finishes or is
 * skipped.
 */
package com.pelneno.yunce.app.huozhu.listenner;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.api.CompanyService;
import com.pelneno.yunce.app.huozhu.api.LocationService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DatabaseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位监听类
 */
public class MyLocationListenner implements BDLocationListener {
    /**
     * Used both for system services and for opening the local database.
     */
    private Context context;

    public MyLocationListenner(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        AppContext appContext = AppContext.getInstance();
        if (location == null) {
            appContext.stopLocation();
            return;
        }
        // 162 and a latitude of 4.9E-324 mark a failed fix
        if (location.getLocType() == 162 ||
                String.valueOf(location.getLatitude()).equals("4.9E-324")) {
            appContext.stopLocation();
            return;
        }

        // Stored before the user check, so the shared location updates even when no user is logged
        // in.
        appContext.setUserLocation(location);


        // 0 is the default when no user id is stored; in that case the fix is not logged and
        // nothing here stops location.
        long userId = appContext.sharedPreference.getLong("userId", 0);
        if (userId != 0) {
            // Written before the network check, so fixes taken offline stay queued and go up with
            // a later sync.
            saveLocationLog(userId, location);
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo connectInfo = connectMgr.getActiveNetworkInfo();
            // A null active network means offline.
            if (connectInfo != null) {
                // Company saving runs only while the flag is 1; the flag is reset only on server
                // success, so a failed save is retried on a later fix.
                int needSave = appContext.sharedPreference.getInt("is_save_company", 0);
                if (needSave == 1) {
                    saveCompany(String.valueOf(userId), String.valueOf(location.getLatitude()), String.valueOf
                            (location.getLongitude()), location.getProvince(), location.getCity(), location.getDistrict(), location.getAddrStr());
                }
                // Runs right after saveCompany without waiting, so both requests are in flight
                // together.
                syncLocationLogs();
            } else {
                appContext.stopLocation();
            }
        }
    }

    public void onReceivePoi(BDLocation poiLocation) {
    }

    /**
     * 将当前经纬度保存到本地
     */
    private void saveLocationLog(long userId, BDLocation location) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = sDateFormat.format(new Date());
        // Anything other than a network fix, including GPS, is stored as 1, and only
        // TypeNetWorkLocation is stored as 2.
        int locationType = 1;
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            locationType = 1;
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            locationType = 2;
        }
        // A new helper is opened and closed around a single insert.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        dbUtil.open();
        dbUtil.saveLocationLog(userId, locationType, String.valueOf(location.getLatitude()), String.valueOf
                (location.getLongitude()), String.valueOf(location.getRadius()), String.valueOf
                (location.getSpeed()), location.getProvince(), location.getCity(), location.getDistrict(), location
                .getAddrStr(), nowDate);
        dbUtil.close();
    }

    /**
     * 将本地保存的经纬度上传的服务器
     */
    private void syncLocationLogs() {
        Map<String, String> params = new HashMap<String, String>();
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        dbUtil.open();
        Cursor cursor = dbUtil.fetchAllLocationLogs();
        if (cursor != null) {
            // Row index i builds keys such as list[0].latitude and list[1].latitude, and each row
            // adds 11 entries; two queued rows give 22 parameters.
            int i = 0;
            while (cursor.moveToNext()) {
                params.put("list[" + i + "].locType", cursor.getString(cursor.getColumnIndex("loc_type")));
                params.put("list[" + i + "].latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                params.put("list[" + i + "].longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                params.put("list[" + i + "].radius", cursor.getString(cursor.getColumnIndex("radius")));
                params.put("list[" + i + "].speed", cursor.getString(cursor.getColumnIndex("speed")));
                params.put("list[" + i + "].province", cursor.getString(cursor.getColumnIndex("province")));
                params.put("list[" + i + "].city", cursor.getString(cursor.getColumnIndex("city")));
                params.put("list[" + i + "].town", cursor.getString(cursor.getColumnIndex("town")));
                params.put("list[" + i + "].address", cursor.getString(cursor.getColumnIndex("address")));
                params.put("list[" + i + "].userId", cursor.getString(cursor.getColumnIndex("user_id")));
                params.put("list[" + i + "].addTime", cursor.getString(cursor.getColumnIndex("add_time")));
                i++;
            }
            cursor.close();
        }
        // The database is closed before the asynchronous upload starts, so the callbacks reopen it
        // if needed.
        dbUtil.close();
        // An empty map means no rows were queued, so no request is sent.
        if (params.size() > 0) {
            // No loading dialog, because this runs from a location callback.
            LocationService.saveLoc(params, new YunCeAsyncHttpResponseHandler(context,
                    false, new TypeToken<Result<Object>>() {
            }.getType(), new LoadDatahandler() {
                @Override
                public void onSuccess(Result result) {
                    // Logs are deleted only when the server reports success, so a failed upload is
                    // resent with a later fix.
                    if ("success".equals(result.getType())) {
                        deleteLocationLogs();
                    }
                    AppContext.getInstance().stopLocation();
                }

                @Override
                public void onFailure() {
                    AppContext.getInstance().stopLocation();
                }
            }));
        } else {
            AppContext.getInstance().stopLocation();
        }
    }

    /**
     * 删除本地保存的经纬度信息
     */
    private void deleteLocationLogs() {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        dbUtil.open();
        dbUtil.deleteAll();
        dbUtil.close();
    }

    /**
     * 保存公司地址
     */
    private void saveCompany(String userId, String latitude, String longitude, String province, String city, String
            town, String address) {
        // Uses snake_case keys, unlike the list[i] keys used for the log upload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("province", province);
        params.put("city", city);
        params.put("town", town);
        params.put("address", address);
        // No onFailure override, so a failed save shows the default toast.
        CompanyService.saveCompany(params, new YunCeAsyncHttpResponseHandler(context, false,
                new TypeToken<Result<Object>>() {
                }.getType(), new LoadDatahandler() {
            @Override
            public void onSuccess(Result result) {
                if ("success".equals(result.getType())) {
                    SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
                    editor.putInt("is_save_company", 0);
                    // commit writes the preference synchronously before returning.
                    editor.commit();
                }
            }
        }));
    }
}
