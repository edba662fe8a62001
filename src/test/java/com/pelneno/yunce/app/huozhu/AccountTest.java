/*
 * Runs the account screens under Robolectric against the server held by ServerTest, checking what
 * each screen starts, toasts and stores. The helpers chain screens: a click makes the current
 * activity start the next one, and next reads that started intent and builds the activity from it,
 * so each step has to click before next is called. Verification codes are read from the server's
 * store for the phone typed into the field, so verify needs the phone entered first. The server
 * calls run off the main thread, so outcomes are awaited rather than asserted at once.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.RegisterActivity;
import com.pelneno.yunce.app.huozhu.activity.RegisterPasswordActivity;
import com.pelneno.yunce.app.huozhu.activity.SettingActivity;
import com.pelneno.yunce.app.huozhu.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgotten password, change password, log out and session expiry, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    /** Builds the activity that `from` started last, from the intent `from` built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the activity's record. A second call for the
        // same start gets null, and getComponent then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails the test at this point when the click started some other
        // screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, so its views can be found as soon as
        // it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) throws Exception {
        // String.valueOf makes the check come out false, not throw, while no toast has been shown
        // yet.
        await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Gets the code for the phone in the field, enters it and goes on to the password screen. */
    static RegisterPasswordActivity verify(RegisterActivity screen) throws Exception {
        // The phone is read back from the field so that the code fetched below is the one the
        // server issued for what the screen sent.
        String phone = ((EditText) screen.findViewById(R.id.input_mobile)).getText().toString();
        screen.findViewById(R.id.get_code).performClick();
        // Waiting for the sent toast means the server has issued a code before codeFor is asked
        // for it.
        awaitToast("验证码已发送");
        type(screen, R.id.input_code, server.store().codeFor(phone));
        screen.findViewById(R.id.next_step).performClick();
        // The screen finishes once the code is accepted. Waiting for that first means its start of
        // the password screen has already been recorded when next reads it.
        await(screen::isFinishing);
        return next(screen, RegisterPasswordActivity.class);
    }

    /**
     * Nothing is awaited here: each caller waits for the toast or the finish it expects.
     */
    static void setPasswords(RegisterPasswordActivity screen, String first, String second) {
        type(screen, R.id.input_first_password, first);
        type(screen, R.id.input_ensure_password, second);
        screen.findViewById(R.id.commit).performClick();
    }

    static HomeActivity logInToHub(String phone, String password) throws Exception {
        LoginActivity login = LoginTest.launch();
        LoginTest.typeAndLogin(login, phone, password);
        await(login::isFinishing);
        return next(login, HomeActivity.class);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = LoginTest.launch();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.warn).performClick();
        // Taking the agreement intent off the record here keeps it from being what verify's next
        // call reads instead of the password screen.
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(ShowImageWebviewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("register", agreement.getStringExtra("from"));

        type(register, R.id.input_mobile, "13900000011");
        RegisterPasswordActivity password = verify(register);
        setPasswords(password, "reg123", "reg123");
        // Only the password screen finishes; the login screen built above stays alive, and the
        // same instance is used to log in.
        await(password::isFinishing);

        LoginTest.typeAndLogin(login, "13900000011", "reg123");
        await(login::isFinishing);
        next(login, HomeActivity.class);
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        server.store().addUser("13900000012", "old123");
        LoginActivity login = LoginTest.launch();
        // Logged in here before; the password has since been changed elsewhere.
        PreferencesUtil.setString(login, "USER_ACCOUNT", "13900000012", null);
        PreferencesUtil.setString(login, "PASSWORD", "old999", null);
        login.findViewById(R.id.forget_password).performClick();
        RegisterActivity reset = next(login, RegisterActivity.class);
        type(reset, R.id.input_mobile, "13900000012");
        RegisterPasswordActivity password = verify(reset);
        setPasswords(password, "new123", "new123");
        awaitToast("密码已重置");
        // Tapping ok_new in the result dialog is what closes the password screen, which is why it
        // is already finishing without a wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_new).performClick();
        assertTrue(password.isFinishing());

        // A failed login leaves the screen open, so the same screen takes the second, correct
        // attempt.
        LoginTest.typeAndLogin(login, "13900000012", "old123");
        awaitToast("账号或密码错误");
        LoginTest.typeAndLogin(login, "13900000012", "new123");
        await(login::isFinishing);
    }

    @Test
    public void changePasswordNeedsTheOldOneAndLogsOut() throws Exception {
        server.store().addUser("13900000013", "old123");
        HomeActivity home = logInToHub("13900000013", "old123");
        // MeFragment's 设置 row starts settings this way.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(home, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.change_password).performClick();
        RegisterActivity change = next(setting, RegisterActivity.class);
        // The change form arrives filled with the logged-in phone, and verify reads it from there.
        assertEquals("13900000013", ((EditText) change.findViewById(R.id.input_mobile)).getText().toString());
        RegisterPasswordActivity password = verify(change);

        // The first field takes the current password: a wrong one is refused with a toast and the
        // screen stays open, so the same screen retries.
        setPasswords(password, "bad123", "new123");
        awaitToast("原密码错误");
        setPasswords(password, "old123", "new123");
        awaitToast("密码修改成功");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_new).performClick();
        // After the change the saved password is cleared to an empty string, the home screen is
        // finished and the login screen is started.
        assertEquals("", PreferencesUtil.getString(password, "PASSWORD", null));
        assertTrue(home.isFinishing());
        next(password, LoginActivity.class);

        logInToHub("13900000013", "new123");
    }

    @Test
    public void logOutFromSettings() throws Exception {
        server.store().addUser("13900000014", "abc123");
        HomeActivity home = logInToHub("13900000014", "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(home, SettingActivity.class)).setup().get();
        // The version dialog's title is the find_new_version text followed by the version in
        // parentheses.
        setting.findViewById(R.id.upgrad).performClick();
        Dialog version = ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.find_new_version) + "(v2.5.1)",
                ((TextView) version.findViewById(R.id.title)).getText().toString());
        version.findViewById(R.id.ok_new).performClick();
        // Accepting the update finishes the settings screen, so a fresh one is built below for the
        // logout.
        assertTrue(setting.isFinishing());

        setting = Robolectric.buildActivity(SettingActivity.class, new Intent(home, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.logout).performClick();
        // Logging out asks first, and ok in that dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("", PreferencesUtil.getString(setting, "PASSWORD", null));
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        next(setting, LoginActivity.class);
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() throws Exception {
        LoginActivity login = LoginTest.launch();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.input_mobile, "13900000016");
        register.findViewById(R.id.get_code).performClick();
        // Waiting for the stored code, not for a toast, is enough here, because only the code's
        // value is needed.
        await(() -> server.store().codeFor("13900000016") != null);
        // Picks a code that can't match: if the server issued 000000, 111111 is typed, and
        // otherwise 000000.
        type(register, R.id.input_code, "000000".equals(server.store().codeFor("13900000016")) ? "111111" : "000000");
        register.findViewById(R.id.next_step).performClick();
        awaitToast("验证码错误");
        assertFalse(register.isFinishing());
        // Nothing has been started after the refusal, so verify's next call below reads the
        // password screen's start.
        assertNull(shadowOf(register).getNextStartedActivity());

        RegisterPasswordActivity password = verify(register);
        setPasswords(password, "abc123", "abc124");
        // These toasts are asserted without a wait, so the mismatch and the length check (abc is
        // refused) run in the screen before any request is made.
        assertEquals(password.getString(R.string.different_password), ShadowToast.getTextOfLatestToast());
        setPasswords(password, "abc", "abc");
        assertEquals(password.getString(R.string.verify_password), ShadowToast.getTextOfLatestToast());
        // No user exists for the phone, so neither refused attempt created an account.
        assertNull(server.store().user("13900000016"));
    }
}
