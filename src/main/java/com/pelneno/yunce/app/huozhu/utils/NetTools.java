/*
 * Reads and switches the device's network connections through ConnectivityManager and WifiManager.
 * getNetworkState checks mobile, then Ethernet, then Wi-Fi, and returns the first one that is
 * connected or connecting as one of the NONE, ETHERNET, WIFI or MOBILE codes. The other methods
 * test or toggle mobile data and Wi-Fi, or describe the active network. The class holds no state,
 * and one instance is shared through getInstance.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class NetTools {

  public static final int NONE = 0;
  public static final int ETHERNET = 1;
  public static final int WIFI = 2;
  public static final int MOBILE = 3;

  /**
   * The JVM initialises this holder class, and so creates the single instance, on the first
   * getInstance call, and class initialisation is thread-safe.
   */
  private static final class NetToolsInstance {
    private static final NetTools instance = new NetTools();
  }

  public static NetTools getInstance() {
    return NetToolsInstance.instance;
  }

  @SuppressLint("InlinedApi") public int getNetworkState(Context context) {
    int result = ETHERNET;
    ConnectivityManager connManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // 手机网络
    NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    State state = mobileInfo == null ? null : mobileInfo.getState();
    // Mobile is checked first and wins: with mobile connecting and Wi-Fi connected, the result is
    // MOBILE, 3.
    if (state == State.CONNECTED || state == State.CONNECTING) {
      result = MOBILE;
      return result;
    }
    // 以太网
    NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
    // A device without Ethernet may have no NetworkInfo for that type, so a null value is passed
    // over.
    if (networkInfo != null) {
      state = networkInfo.getState();
      if (state == State.CONNECTED || state == State.CONNECTING) {
        result = ETHERNET;
        return result;
      }
    }
    // Wifi
    state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
    if (state == State.CONNECTED || state == State.CONNECTING) {
      result = WIFI;
    } else {
      // Any other Wi-Fi state, such as disconnected or suspended, gives NONE, 0.
      result = NONE;
    }
    return result;
  }

  /**
   * 功能说明：判断GPRS开关是否打开
   */
  public boolean isGPRSActive(Context context) {
    boolean isOpen = false;
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo.DetailedState currState = gprs == null ? null : gprs.getDetailedState();
    // Only a fully connected mobile network counts; connecting, any other state or a missing
    // mobile NetworkInfo gives false.
    isOpen = DetailedState.CONNECTED == currState;
    return isOpen;
  }

  /**
   * 功能说明：判断WIFI开关是否打开
   */
  public boolean isWifiActive(Context context) {
    boolean isconnected = false;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // Unlike in isGPRSActive, a Wi-Fi network that is still connecting also counts as active here.
    isconnected = wifiInfo.isConnectedOrConnecting();
    return isconnected;
  }

  /**
   * 功能说明：设置GPRS开关
   */
  public int setGPRSStatus(Context context, boolean flag) {
    int result = 0;
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      // setMobileDataEnabled is looked up by name through reflection on the manager's runtime
      // class. The method returns 0 when the call went through and -1 when any exception occurred,
      // such as the method not being found.
      Method setMobileDataEnabl =
          cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
      setMobileDataEnabl.invoke(cm, flag);
    } catch (Exception e) {
      e.printStackTrace();
      result = -1;
    }
    return result;
  }

  /**
   * 功能说明：设置WIFI开关
   */
  public void setWifiStatus(Context context, boolean flag) {
    WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    mWifiManager.setWifiEnabled(flag);
  }

  /**
   * 功能说明：获取当前网络类型
   */
  public Object getNetType(Context context) {
    // The result is either a String or, for mobile, the Integer subtype, e.g. 13 for LTE. The
    // String is unkonw when there is no active network, wifi for Wi-Fi, or error for any other
    // type such as Ethernet.
    Object result = "unkonw";
    ConnectivityManager connManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connManager.getActiveNetworkInfo();
    if (info == null) {
      return result;
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      result = "wifi";
      return result;
    }
    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
      result = info.getSubtype();
      return result;
    }
    return "error";
  }
}
