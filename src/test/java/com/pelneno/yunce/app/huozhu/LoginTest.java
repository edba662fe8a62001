/*
 * Robolectric tests of the login screen, reached through the app's launch intent. launch checks
 * that this intent names LoginActivity and builds the activity from it; typeAndLogin fills phone
 * and password and clicks login. The first test runs a failed and then a successful login against
 * a user on the stub server and checks everything the success stores. The second checks that empty
 * fields are refused on the device.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;

import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.SendPackertActivity;
import com.pelneno.yunce.app.huozhu.utils.MD5;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    static LoginActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        // Building from the package's launch intent ties the test to the manifest: if another
        // activity is the launcher, the assert above fails first.
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    static void typeAndLogin(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginStoresTheUserAndOpensTheHub() throws Exception {
        server.store().addUser("13800000001", "abc123");
        // The LocationClient setting must be in place before the screen starts, because the login
        // triggers the location request whose address the order form shows at the end.
        System.setProperty(LocationClient.SETTING, BackgroundTest.FIX);
        final LoginActivity activity = launch();

        // A wrong password shows the server's error toast and starts no activity.
        typeAndLogin(activity, "13800000001", "wrong1");
        await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());

        typeAndLogin(activity, "13800000001", "abc123");
        await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", PreferencesUtil.getString(activity, "USER_ACCOUNT", null));
        // The saved password is MD5.digest2Str of "phone:password", the same form
        // MessageTest.logIn writes. The user id lands both in PreferencesUtil and in AppContext's
        // shared preference.
        assertEquals(MD5.digest2Str("13800000001:abc123"), PreferencesUtil.getString(activity, "PASSWORD", null));
        assertEquals(String.valueOf(server.store().user("13800000001").id), PreferencesUtil.getString(activity, "USER_ID", null));
        assertEquals(server.store().user("13800000001").id, AppContext.getInstance().getLoginUser().getId());
        assertEquals(server.store().user("13800000001").id, AppContext.getInstance().sharedPreference.getLong("userId", 0));
        assertEquals("13800000001", AppContext.getInstance().sharedPreference.getString("username", null));

        // the login locates the device and arms the location timer; the order form starts at the fix
        ShadowLooper.idleMainLooper(LocationClient.DELAY_MILLIS, TimeUnit.MILLISECONDS);
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // The next scheduled alarm's PendingIntent must carry Config.ACTION_LOCATION_TIMER as its
        // action.
        assertEquals(Config.ACTION_LOCATION_TIMER, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
        ListView loads = Robolectric.buildActivity(SendPackertActivity.class).setup().get().findViewById(R.id.into_packert);
        View first = loads.getAdapter().getView(0, null, loads);
        assertEquals("文三路1号", text(first, R.id.input_address));
    }

    @Test
    public void emptyFieldsShowTheCodesWarningAndSendNothing() {
        LoginActivity activity = launch();
        // on a Wi-Fi-only tablet, which has no mobile network
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // Mobile network info is removed and Wi-Fi is connected, so the empty-field checks must
        // not depend on a mobile network being present.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The phone is checked before the password. Each error is a string-resource toast, and no
        // activity starts.
        typeAndLogin(activity, "", "abc123");
        assertEquals(activity.getString(R.string.empty_mobile_phone), ShadowToast.getTextOfLatestToast());
        typeAndLogin(activity, "13800000002", "");
        assertEquals(activity.getString(R.string.empty_password_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
