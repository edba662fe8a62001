/*
 * Tests the older tel-code password reset, the connectivity handling and the location timer under
 * Robolectric against the server held by ServerTest. The location fix comes from LocationClient,
 * which here reads the FIX text from the system property LocationClient.SETTING and delivers it
 * after LocationClient.DELAY_MILLIS. The location tests therefore set the property, send the timer
 * broadcast and then advance the main looper past that delay. The upload is checked through
 * LocationApi in the server, and the offline copies are checked by counting rows in the local
 * location log table.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.NetWorkTipsActivity;
import com.pelneno.yunce.app.huozhu.activity.RegisterTelCodeActivity;
import com.pelneno.yunce.app.huozhu.activity.ResetNewPasswordActivity;
import com.pelneno.yunce.app.huozhu.application.MyApplication;
import com.pelneno.yunce.app.huozhu.service.AppService;
import com.pelneno.yunce.app.huozhu.service.ConnectionService;
import com.pelneno.yunce.app.huozhu.util.DatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.LocationApi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The old password reset, the network tips and change, and the location timer. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends ServerTest {
    /**
     * The fields are comma-separated: latitude, longitude, province, city, district and street
     * address. The assertions below read latitude, longitude, city and address back from the
     * upload.
     */
    static final String FIX = "30.27,120.15,浙江省,杭州市,西湖区,文三路1号";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The screen is built without an intent. It returns only after the sent toast, so the server's
     * store already holds a code for the phone.
     */
    private static RegisterTelCodeActivity codeSent(String phone) throws Exception {
        RegisterTelCodeActivity screen = Robolectric.buildActivity(RegisterTelCodeActivity.class).setup().get();
        type(screen, R.id.register_tel, phone);
        screen.findViewById(R.id.register_send_tel_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    @Test
    public void oldPasswordResetThenLoginWithTheNewPassword() throws Exception {
        server.store().addUser("13200000101", "abc123");
        RegisterTelCodeActivity codeScreen = codeSent("13200000101");
        type(codeScreen, R.id.register_tel_code, server.store().codeFor("13200000101"));
        codeScreen.findViewById(R.id.register_password_ok).performClick();

        // Building the reset screen from the intent the code screen started hands it whatever the
        // code screen passed along.
        ResetNewPasswordActivity reset = Robolectric.buildActivity(ResetNewPasswordActivity.class, started(codeScreen)).setup().get();
        reset.findViewById(R.id.choice_user_name_layout).performClick();
        // The account chooser opens as a popup, and the application keeps the latest popup window,
        // which here is the one just opened.
        ListView accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_type_list);
        // Clicking item 0 with no view picks the first account in the chooser list.
        accounts.performItemClick(null, 0, 0);
        assertEquals("13200000101", text(reset, R.id.show_user_name));
        type(reset, R.id.register_password, "new456");
        reset.findViewById(R.id.register_password_ok).performClick();

        Intent login = started(reset);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginTest.typeAndLogin(loginScreen, "13200000101", "new456");
        assertEquals(HomeActivity.class.getName(), started(loginScreen).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        server.store().addUser("13200000102", "abc123");
        RegisterTelCodeActivity codeScreen = codeSent("13200000102");
        // Picks a code that can't match: 111111 if the issued code is 000000, and 000000
        // otherwise.
        type(codeScreen, R.id.register_tel_code, "000000".equals(server.store().codeFor("13200000102")) ? "111111" : "000000");
        codeScreen.findViewById(R.id.register_password_ok).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, codeScreen.findViewById(R.id.toast_password_error).getVisibility());
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
    }

    @Test
    public void networkLossOpensTheTips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the application queues an AppService start. Building the service from that
        // intent and running onStartCommand sets up its handling of the broadcasts sent below.
        Intent appService = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), appService.getComponent().getClassName());
        Robolectric.buildService(AppService.class, appService).create().startCommand(0, 1);

        // Clearing the active network makes the device look offline to the receiver that the
        // broadcast wakes.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers run on the paused main looper, so it is idled before anything is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("当前网路环境差，请稍后再试。。", ShadowToast.getTextOfLatestToast());
        // The offline state is recorded as "no" under "Conn" in the app's shared preferences.
        assertEquals("no", AppContext.getInstance().sharedPreference.getString("Conn", null));
        Intent connection = shadowOf(app).getNextStartedService();
        assertEquals(ConnectionService.class.getName(), connection.getComponent().getClassName());
        // Running ConnectionService is what starts the network tips screen.
        Robolectric.buildService(ConnectionService.class, connection).create().startCommand(0, 1);
        assertEquals(NetWorkTipsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clearing the toasts keeps the check below from passing on the toast already shown.
        ShadowToast.reset();
        // Unlocking the screen while still offline shows the same warning again.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals("当前网路环境差，请稍后再试。。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkTipsOpenTheSettings() {
        NetWorkTipsActivity tips = Robolectric.buildActivity(NetWorkTipsActivity.class).setup().get();
        tips.findViewById(R.id.networktips_content).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(tips).getNextStartedActivity().getAction());
        tips.findViewById(R.id.networktips_content2).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tips).getNextStartedActivity().getAction());
    }

    /** The old login's user (BindActivity keeps "userId"), the one the old layer acts for. */
    private static Store.User oldLogIn(String phone) {
        Store.User user = MessageTest.logIn(phone);
        // commit writes the id at once, so it is stored before any broadcast reads it.
        AppContext.getInstance().sharedPreference.edit().putLong("userId", user.id).commit();
        return user;
    }

    private static int storedFixes() {
        // The database and cursor are opened and closed on every call, because await calls this
        // repeatedly.
        DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication()).open();
        Cursor rows = db.fetchAllLocationLogs();
        int count = rows.getCount();
        rows.close();
        db.close();
        return count;
    }

    /** Runs the receivers of a broadcast and lets the location stand-in take its fix. */
    private static void locate() {
        ShadowLooper.idleMainLooper();
        // Idling for DELAY_MILLIS moves the looper's clock forward by that much and runs
        // everything posted within it, including the delayed fix.
        ShadowLooper.idleMainLooper(LocationClient.DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Test
    public void timerTakesAFixUploadsItAndSavesTheCompany() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = oldLogIn("13200000103");
        // A 1 here asks for the company's place to be saved as well; the wait below expects the
        // flag to go back to 0 once the save is done.
        AppContext.getInstance().sharedPreference.edit().putInt("is_save_company", 1).commit();
        // The property has to be set before locate runs, since that is when the fix is taken.
        System.setProperty(LocationClient.SETTING, FIX);

        // The boot broadcast arms the repeating timer. peekNextScheduledAlarm reads it without
        // removing it, and fireAlarm sends its PendingIntent.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm timer = alarms.peekNextScheduledAlarm();
        assertEquals(Config.ACTION_LOCATION_TIMER, shadowOf(timer.operation).getSavedIntent().getAction());
        alarms.fireAlarm(timer);
        locate();

        // All three must hold together: one fix uploaded, no copy kept locally, and the flag
        // cleared. The default of 1 makes a missing key count as not yet saved.
        await(() -> LocationApi.of(server).locations(user).size() == 1 && storedFixes() == 0
                && AppContext.getInstance().sharedPreference.getInt("is_save_company", 1) == 0);
        Map<String, String> fix = LocationApi.of(server).locations(user).get(0);
        assertEquals("30.27", fix.get("latitude"));
        assertEquals("文三路1号", fix.get("address"));
        assertEquals("杭州市", LocationApi.of(server).company(user).get("city"));
        // The fix is also kept as strings in the static fields of MyApplication.
        assertEquals("30.27", MyApplication.lat);
        assertEquals("120.15", MyApplication.longt);
        // the timer fired re-armed itself
        assertEquals(Config.ACTION_LOCATION_TIMER, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void fixesTakenOfflineAreKeptThenUploadedAndTheTableEmptied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = oldLogIn("13200000104");
        System.setProperty(LocationClient.SETTING, FIX);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so that it can be restored once the offline fix is taken.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Sending the timer action directly runs the same path as the alarm, without arming one.
        app.sendBroadcast(new Intent(Config.ACTION_LOCATION_TIMER));
        locate();
        // Taken while offline, the fix is written to the local table and nothing is uploaded.
        assertEquals(1, storedFixes());
        assertEquals(0, LocationApi.of(server).locations(user).size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(Config.ACTION_LOCATION_TIMER));
        locate();
        await(() -> storedFixes() == 0);
        // The run back online uploads the kept fix together with the new one, which makes 2, and
        // empties the table.
        assertEquals(2, LocationApi.of(server).locations(user).size());
    }
}
