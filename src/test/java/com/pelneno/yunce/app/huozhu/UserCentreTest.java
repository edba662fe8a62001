/*
 * Tests the user centre and the screens it opens: my info with its address and phone forms,
 * company certification, and the more screen, all under Robolectric against the class-wide server.
 * Each test logs a user in through MessageTest.logIn and seeds or reads server state through
 * UserApi. It follows the app by taking each intent a tap started and building the next activity
 * from it, with open or with an ActivityController it keeps. Pickers are driven through the latest
 * PopupWindow, and pickPicture answers the gallery and crop requests and writes the crop's output
 * file itself.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelneno.yunce.app.huozhu.activity.AboutMeActivity;
import com.pelneno.yunce.app.huozhu.activity.ActivismActivity;
import com.pelneno.yunce.app.huozhu.activity.CompanyActivity;
import com.pelneno.yunce.app.huozhu.activity.CompanyAuthenticationActivity;
import com.pelneno.yunce.app.huozhu.activity.ImageDetailsActivity;
import com.pelneno.yunce.app.huozhu.activity.MoreOperateActivity;
import com.pelneno.yunce.app.huozhu.activity.MyCargoListActivity;
import com.pelneno.yunce.app.huozhu.activity.SettingActivity;
import com.pelneno.yunce.app.huozhu.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.huozhu.activity.UpdateUserAddressActivity;
import com.pelneno.yunce.app.huozhu.activity.UpdateUserTelActivity;
import com.pelneno.yunce.app.huozhu.activity.UpdateUserTelEnterTelCodeActivity;
import com.pelneno.yunce.app.huozhu.activity.UserInfoActivity;
import com.pelneno.yunce.app.huozhu.activity.UserManagerActivity;
import com.pelneno.yunce.app.huozhu.bean.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.Store;
import stubserver.UserApi;
import stubserver.VersionApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old user centre, my info, company certification and "more". */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends ServerTest {
    /**
     * The path is relative, so the tests must run with the module directory as the working
     * directory. The same bytes are uploaded and then compared with the file the server kept.
     */
    private static byte[] photo() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/res/drawable/step_orange.png"));
    }

    private static UserApi users() {
        return UserApi.of(server);
    }

    /**
     * setup() runs create, start and resume. Some tests pass null here to open a screen directly,
     * with no extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The gender and area pickers appear as popup windows; this returns the latest one the app
     * showed.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The click passes no view and uses the position as the row id too, so the list's listener
     * gets only positions.
     */
    private static void pick(int list, int position) {
        ((ListView) popup().getContentView().findViewById(list)).performItemClick(null, position, position);
    }

    /** The screen's picture chooser, from the gallery; the crop writes the picture (null: nothing). */
    private static void pickPicture(Activity screen, int opener, byte[] picture) throws Exception {
        // Two results are answered in order. The gallery pick gets a content URI of an image. The
        // crop's output Uri extra names the file the screen reads back.
        screen.findViewById(opener).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.xiangce_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        // The file the crop would have written is created, along with its parent directories,
        // before the crop's OK result is returned, so the screen finds it when it handles that
        // result.
        out.getParentFile().mkdirs();
        // A null picture gives a zero-length file, which is what makes the upload in the
        // failed-licence test fail.
        Files.write(out.toPath(), picture == null ? new byte[0] : picture);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // the chooser and the crop stay on the stack of started activities, where started() looks
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Before
    public void mounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Once the avatar added on the server is loaded, it replaces the default user_head drawable.
     * Each of the five entries must then start its own screen: entries[i] opens opens[i].
     */
    @Test
    public void theUserCentreShowsTheAvatarAndOpensItsEntries() throws Exception {
        Store.User user = MessageTest.logIn("13100001001");
        users().addAvatar(user, photo());
        // nothing in the app starts the user centre: it is opened as its own screen
        UserManagerActivity centre = open(UserManagerActivity.class, null);
        ImageView avatar = centre.findViewById(R.id.user_manager_vavtar);
        await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.user_head);

        int[] entries = {R.id.my_cargo_list_btn, R.id.user_info_btn, R.id.more_btn, R.id.user_manager_more, R.id.identity_verification_btn};
        Class<?>[] opens = {MyCargoListActivity.class, UserInfoActivity.class, MoreOperateActivity.class, SettingActivity.class,
                CompanyAuthenticationActivity.class};
        for (int i = 0; i < entries.length; i++) {
            centre.findViewById(entries[i]).performClick();
            // started pops each intent, so every round sees only the intent its own tap started.
            assertEquals(opens[i].getName(), started(centre).getComponent().getClassName());
        }
    }

    @Test
    public void myInfoShowsTheDetailsAndChangesGenderAvatarAddressAndPhone() throws Exception {
        Store.User user = MessageTest.logIn("13100001002");
        UserApi.Profile profile = users().profile(user);
        // profile is the server's live record. The fields set here are what my info loads, and the
        // test reads the same object later to see what each form saved.
        profile.gender = "w";
        profile.province = "320000";
        profile.city = "320100";
        profile.town = "320102";
        profile.address = "中山路1号";
        // The centre's controller is kept so it can be paused, stopped and restarted later.
        ActivityController<UserManagerActivity> centreController = Robolectric.buildActivity(UserManagerActivity.class).setup();
        UserManagerActivity centre = centreController.get();
        centre.findViewById(R.id.user_info_btn).performClick();
        // The info controller is kept so that later returns reach this same instance.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, started(centre)).setup();
        UserInfoActivity info = controller.get();
        // Gender w appears as 女 once the profile reply is handled.
        await(() -> text(info, R.id.user_gender).equals("女"));
        assertEquals("13100001002", text(info, R.id.user_phone));
        assertEquals("江苏省南京市玄武区", text(info, R.id.user_area));
        assertEquals("中山路1号", text(info, R.id.user_address));

        info.findViewById(R.id.select_user_sex_layout).performClick();
        // Row 0 of the gender popup saves m on the server, which the screen shows as 男.
        pick(R.id.select_type_list, 0);
        await(() -> "m".equals(profile.gender));
        assertEquals("男", text(info, R.id.user_gender));

        // the avatar: picked, cropped, uploaded; the server keeps it under the avatar base
        pickPicture(info, R.id.user_head_btn, photo());
        // The upload is done once the profile holds an avatar path, and the stored file must match
        // the picked bytes exactly.
        await(() -> profile.avatar != null);
        assertArrayEquals(photo(), users().file(profile.avatar));
        // The app keeps the full URL, the server base plus the path, in shared preferences under
        // head_ followed by the user id.
        String url = "http://app.shipper.example" + profile.avatar;
        await(() -> url.equals(AppContext.getInstance().sharedPreference.getString("head_" + user.id, null)));
        info.findViewById(R.id.user_head).performClick();
        Intent viewer = started(info);
        assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(url, viewer.getStringExtra("image_url"));
        // opened again before the user centre takes it, my info shows the new avatar
        ImageView reopened = open(UserInfoActivity.class, null).findViewById(R.id.user_head);
        await(() -> shadowOf(reopened.getDrawable()).getCreatedFromResId() != R.drawable.user_head);
        // the user centre takes the new avatar when it comes back; the viewer then opens the one it cached
        centreController.pause().stop().restart();
        await(() -> AppContext.getInstance().sharedPreference.getString("head_" + user.id, null) == null);
        info.findViewById(R.id.user_head).performClick();
        assertEquals(url, started(info).getStringExtra("image_url"));

        // the address: back through onNewIntent (UserInfoActivity is singleTask)
        info.findViewById(R.id.user_area_layout).performClick();
        UpdateUserAddressActivity address = open(UpdateUserAddressActivity.class, started(info));
        address.findViewById(R.id.select_address_layout).performClick();
        // Province 3, city 1 and town 2 give 广东省深圳市南山区, which is saved as town 440305.
        pick(R.id.area_province_list, 3);
        pick(R.id.area_city_list, 1);
        pick(R.id.area_town_list, 2);
        popup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        assertEquals("广东省深圳市南山区", text(address, R.id.update_area_text));
        ((EditText) address.findViewById(R.id.update_address_text)).setText("科技园1栋");
        address.findViewById(R.id.update_address_ok).performClick();
        // newIntent delivers the intent the address screen started to the existing info instance.
        // The saved values are checked right after, without a wait.
        controller.newIntent(started(address));
        assertEquals("440305", profile.town);
        assertEquals("广东省深圳市南山区", text(info, R.id.user_area));
        assertEquals("科技园1栋", text(info, R.id.user_address));

        // the phone: a code to the new number, then the code
        info.findViewById(R.id.user_phone_number_layout).performClick();
        UpdateUserTelActivity tel = open(UpdateUserTelActivity.class, started(info));
        ((EditText) tel.findViewById(R.id.update_tel)).setText("13100001099");
        tel.findViewById(R.id.update_send_tel_code).performClick();
        ActivityController<UpdateUserTelEnterTelCodeActivity> codeController =
                Robolectric.buildActivity(UpdateUserTelEnterTelCodeActivity.class, started(tel)).setup();
        UpdateUserTelEnterTelCodeActivity code = codeController.get();
        ((EditText) code.findViewById(R.id.update_tel_code)).setText(server.store().codeFor("13100001099"));
        code.findViewById(R.id.update_tel_code_next).performClick();
        controller.newIntent(started(code));
        // The code screen is destroyed once its result has reached my info. The new number must
        // then show on the server, on screen and in the userMobilePhone preference.
        codeController.destroy();
        assertEquals("13100001099", profile.mobilePhone);
        assertEquals("13100001099", text(info, R.id.user_phone));
        assertEquals("13100001099", AppContext.getInstance().sharedPreference.getString("userMobilePhone", null));
    }

    /**
     * A seven-digit number is refused locally and starts no screen. An address with province and
     * city but no street keeps its form open. A code never issued for the number is rejected by
     * the server, and the phone stays unchanged.
     */
    @Test
    public void myInfoFormsRefuseABadNumberAnEmptyStreetAndAWrongCode() throws Exception {
        Store.User user = MessageTest.logIn("13100001003");
        UpdateUserTelActivity tel = open(UpdateUserTelActivity.class, null);
        ((EditText) tel.findViewById(R.id.update_tel)).setText("1310000");
        tel.findViewById(R.id.update_send_tel_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tel).getNextStartedActivity());

        UserDetail detail = new UserDetail();
        detail.setProvince("320000");
        detail.setCity("320100");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UpdateUserAddressActivity.class).putExtra("userDetail", detail);
        UpdateUserAddressActivity address = open(UpdateUserAddressActivity.class, edit);
        address.findViewById(R.id.update_address_ok).performClick();
        assertEquals("请输入街道地址", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());

        Intent enter = new Intent(RuntimeEnvironment.getApplication(), UpdateUserTelEnterTelCodeActivity.class).putExtra("tel", "13100001098");
        UpdateUserTelEnterTelCodeActivity code = open(UpdateUserTelEnterTelCodeActivity.class, enter);
        ((EditText) code.findViewById(R.id.update_tel_code)).setText("000000");
        code.findViewById(R.id.update_tel_code_next).performClick();
        // The wrong code is judged by a server reply, so unlike the two local checks it is waited
        // for.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13100001003", users().profile(user).mobilePhone);
    }

    /**
     * Step one needs a name, an area, a street and an uploaded licence; step two needs a valid
     * legal-person name. After saving, the status is 1 and the company screen shows 等待审核. After
     * certify it shows 审核通过 and the centre shows the company name. After reject the centre reopens
     * the form with the reason and the saved name.
     */
    @Test
    public void companyCertificationInTwoStepsThenPendingCertifiedAndRejected() throws Exception {
        Store.User user = MessageTest.logIn("13100001004");
        // The reopened centre later shows this username preference under the company name.
        AppContext.getInstance().sharedPreference.edit().putString("username", "13100001004").commit();
        UserManagerActivity centre = open(UserManagerActivity.class, null);
        centre.findViewById(R.id.identity_verification_btn).performClick();
        CompanyAuthenticationActivity form = open(CompanyAuthenticationActivity.class, started(centre));
        // only back belongs to the screen: a volume key goes on to the system
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // false means the screen did not consume the volume key.
        assertFalse(form.dispatchKeyEvent(volume));
        ((EditText) form.findViewById(R.id.value_company_name)).setText("示例物流有限公司");
        form.findViewById(R.id.company_address_layout).performClick();
        // Province 1, with no city or town picked, is saved as town 330102 and shown as 浙江省杭州市上城区.
        pick(R.id.area_province_list, 1);
        popup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        ((EditText) form.findViewById(R.id.company_street)).setText("文三路2号");
        // Without a licence, next only shows a toast and the second step stays closed.
        form.findViewById(R.id.authentication_next_but).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        pickPicture(form, R.id.yingye_file_layout, photo());
        await(() -> "营业执照上传成功".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.authentication_next_but).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.person_info_scroll).getVisibility());
        ((EditText) form.findViewById(R.id.user_name_text)).setText("Zhang");
        form.findViewById(R.id.authentication_ok_btn).performClick();
        assertEquals("请输入正确的法人（负责人）姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.user_name_text)).setText("张三");
        // Choosing agent is saved as petitionerType 1 and shown as 代理人.
        form.findViewById(R.id.company_agent_radiobtn).performClick();
        form.findViewById(R.id.authentication_ok_btn).performClick();
        // The form finishes only after the server has accepted the submission.
        await(form::isFinishing);
        UserApi.Company company = users().company(user);
        assertEquals(1, company.status);
        assertEquals("330102", company.town);
        assertEquals(1, company.petitionerType);
        assertArrayEquals(photo(), users().file(company.licenseImg));

        centre.findViewById(R.id.identity_verification_btn).performClick();
        CompanyActivity pending = open(CompanyActivity.class, started(centre));
        assertEquals("等待审核", text(pending, R.id.shenhe_status_show_text));
        assertFalse(pending.dispatchKeyEvent(volume));
        assertEquals("示例物流有限公司", text(pending, R.id.company_name_text));
        assertEquals("浙江省杭州市上城区", text(pending, R.id.company_diqu_text));
        assertEquals("代理人", text(pending, R.id.people_type_text));
        pending.findViewById(R.id.yingye_zheng_img).performClick();
        // The licence thumbnail opens the viewer on a URL that ends with the stored licence path.
        assertTrue(started(pending).getStringExtra("image_url").endsWith(company.licenseImg));

        users().certify(user);
        centre.findViewById(R.id.identity_verification_btn).performClick();
        assertEquals("审核通过", text(open(CompanyActivity.class, started(centre)), R.id.shenhe_status_show_text));
        UserManagerActivity reopened = open(UserManagerActivity.class, null);
        assertEquals("示例物流有限公司", text(reopened, R.id.user_manager_name));
        assertEquals("13100001004", text(reopened, R.id.smail_username_text));

        users().reject(user, "营业执照不清晰");
        centre.findViewById(R.id.identity_verification_btn).performClick();
        // After a rejection, the same centre entry opens the certification form instead of the
        // company screen.
        CompanyAuthenticationActivity again = open(CompanyAuthenticationActivity.class, started(centre));
        assertEquals("营业执照不清晰", text(again, R.id.error_info_text));
        assertEquals("示例物流有限公司", text(again, R.id.value_company_name));
    }

    /**
     * An empty crop file makes the licence upload fail. The preview goes back to licence_default
     * and the second step stays closed.
     */
    @Test
    public void aFailedLicenceUploadResetsThePreviewAndKeepsStepTwoClosed() throws Exception {
        MessageTest.logIn("13100001005");
        CompanyAuthenticationActivity form = open(CompanyAuthenticationActivity.class, null);
        ((EditText) form.findViewById(R.id.value_company_name)).setText("示例商贸公司");
        form.findViewById(R.id.company_address_layout).performClick();
        // Confirming the area popup without picking keeps its current selection, so only the
        // street is typed.
        popup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        ((EditText) form.findViewById(R.id.company_street)).setText("中山路1号");
        pickPicture(form, R.id.yingye_file_layout, null);
        await(() -> "营业执照上传失败，请重新选择图片".equals(ShadowToast.getTextOfLatestToast()));
        ImageView preview = form.findViewById(R.id.yingye_file_img);
        assertEquals(R.drawable.licence_default, shadowOf(preview.getDrawable()).getCreatedFromResId());
        form.findViewById(R.id.authentication_next_but).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.person_info_scroll).getVisibility());
    }

    @Test
    public void moreSendsFeedbackAndOpensAboutWebsiteCallTermsAndShare() throws Exception {
        Store.User user = MessageTest.logIn("13100001006");
        UserManagerActivity centre = open(UserManagerActivity.class, null);
        centre.findViewById(R.id.more_btn).performClick();
        MoreOperateActivity more = open(MoreOperateActivity.class, started(centre));
        // The version text is 2.5.1. After the server publishes release 25, the check reports the
        // app as up to date.
        assertEquals("当前版本2.5.1", text(more, R.id.show_version_number));
        VersionApi.of(server).release("25", "http://app.server.example/app.apk");
        more.findViewById(R.id.version_upgrade_order_list_layout).performClick();
        await(() -> "当前已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        more.findViewById(R.id.feedback_order_list_btn).performClick();
        ActivismActivity feedback = open(ActivismActivity.class, started(more));
        // Empty feedback is refused with a toast before anything is sent.
        feedback.findViewById(R.id.send_activism_btn).performClick();
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.input_activism_edit)).setText("希望能按车型筛选报价");
        assertEquals("290", text(feedback, R.id.activism_word_count));
        feedback.findViewById(R.id.send_activism_btn).performClick();
        // Sending finishes the screen once the server replies, and the server keeps the text as
        // the user's first feedback.
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("希望能按车型筛选报价", users().feedback(user).get(0));

        more.findViewById(R.id.about_order_list_lagout).performClick();
        AboutMeActivity about = open(AboutMeActivity.class, started(more));
        // About loads a page bundled in the assets into its WebView.
        assertEquals("file:///android_asset/html/about.html", shadowOf((WebView) about.findViewById(R.id.about_web)).getLastLoadedUrl());
        more.findViewById(R.id.www_order_list_layout).performClick();
        assertEquals(Uri.parse("http://www.freight-app.example"), started(more).getData());
        more.findViewById(R.id.call_order_list_layout).performClick();
        Intent call = started(more);
        // The call entry starts ACTION_CALL straight to the service number rather than a dial
        // screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        more.findViewById(R.id.yunce_service_terms_layout).performClick();
        Intent terms = started(more);
        assertEquals(ShowImageWebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("register", terms.getStringExtra("from"));
        assertNotNull(terms.getStringExtra("url"));

        // share: the installed text targets the screen knows, here the messaging app
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "com.android.mms";
        sms.activityInfo.name = "com.android.mms.ui.ComposeMessageActivity";
        sms.activityInfo.applicationInfo = new ApplicationInfo();
        sms.activityInfo.applicationInfo.className = "com.android.mms.MmsApp";
        sms.nonLocalizedLabel = "信息";
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
        // The package manager now answers this send intent with the messaging entry, so the share
        // dialog lists exactly one target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, sms);
        more.findViewById(R.id.yunce_share_layout).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, share.getListView().getAdapter().getCount());
        // Picking that entry starts a send intent aimed at its package, carrying the send_sms_info
        // string as its text.
        shadowOf(share).clickOnItem(0);
        Intent shared = started(more);
        assertEquals("com.android.mms", shared.getPackage());
        assertEquals(more.getString(R.string.send_sms_info), shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
