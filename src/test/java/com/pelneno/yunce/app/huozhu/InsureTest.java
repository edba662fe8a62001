/*
 * Robolectric tests drive the insurance screens against the shared stub server: the insurance tab,
 * the free-insurance form, and the records list with its driver tracking. Each test first logs a
 * fresh user in through MessageTest.logIn and seeds policies through the InsureApi view of the
 * server. It then builds an activity, clicks its views, and checks both the texts shown and what
 * the server stored. The row helpers read lists through the HeaderViewListAdapter that wraps each
 * list's own adapter, so positions count data rows only. fill drives the form's popups in the
 * order a shipper would.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.pelneno.yunce.app.huozhu.activity.FreeInsureActivity;
import com.pelneno.yunce.app.huozhu.activity.InsureActivity;
import com.pelneno.yunce.app.huozhu.activity.InsureRecordsActivity;
import com.pelneno.yunce.app.huozhu.activity.MainActivity;
import com.pelneno.yunce.app.huozhu.activity.ZhuizongSJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.InsureApi;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsureTest extends ServerTest {
    /**
     * Region codes passed to every policy seeded here. The records list shows them as the province
     * and city of the destination.
     */
    private static final String JIANGSU = "320000", NANJING = "320100";

    private static InsureApi insure() {
        return InsureApi.of(server);
    }

    /**
     * Builds a fresh row view for data position i from the wrapped adapter, so header and footer
     * views do not shift the index. Position 0 is the first data row.
     */
    private static View row(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /**
     * Returns -1 while the list has no adapter yet, so await conditions can poll before the first
     * reply without a NullPointerException. Otherwise the count leaves out the header and footer.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Fills the form as a shipper does: cargo, pack type, amount, the first destination, value, phone. */
    private static void fill(FreeInsureActivity form, String phone) {
        ((EditText) form.findViewById(R.id.cargo_title)).setText("电子元件");
        // The click opens a PopupWindow, and the application's latest popup is that pack picker,
        // so it has to be fetched right after the click. Item position 1 is the one the second
        // test sees as "袋装", stored as code "02".
        form.findViewById(R.id.select_pack_layout).performClick();
        PopupWindow pack = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pack.getContentView().findViewById(R.id.select_type_list)).performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.cargo_amount)).setText("20箱");
        // The area popup is confirmed without touching its selection, so the form keeps the
        // picker's default area. The second test sees this as 江苏省南京市玄武区, stored as town "320102".
        form.findViewById(R.id.cargo_end_address_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.area_ok_btn).performClick();
        ((EditText) form.findViewById(R.id.cargo_value)).setText("50000");
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
    }

    /**
     * Seeding two policies before the tab starts makes the records link read "投保记录(2)" and caches
     * the same count, 2, under insure_count in the app's shared preferences.
     */
    @Test
    public void theInsureTabCountsPoliciesShowsTheAgreementAndOpensBuyAndRecords() throws Exception {
        Store.User user = MessageTest.logIn("13300000901");
        insure().add(user, "钢管", "04", "3捆", "8000", "13300000951", JIANGSU, NANJING, null);
        insure().add(user, "水泥", "02", "50袋", "6000", "13300000951", JIANGSU, NANJING, null);
        InsureActivity tab = Robolectric.buildActivity(InsureActivity.class).setup().get();
        await(() -> text(tab.getWindow().getDecorView(), R.id.insure_record).equals("投保记录(2)"));
        assertEquals(2, AppContext.getInstance().sharedPreference.getLong("insure_count", 0));

        // The agreement link opens a dialog; its whole decor view is searched for the title text,
        // which must be found exactly once.
        tab.findViewById(R.id.xieyi).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        ArrayList<View> title = new ArrayList<View>();
        agreement.getWindow().getDecorView().findViewsWithText(title, "保险协议", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());

        View buy = tab.findViewById(R.id.free_buy);
        // Unticking the agreement disables the buy button. The second click ticks it again, and
        // buy can only start the form while it is ticked.
        tab.findViewById(R.id.checked).performClick();
        assertFalse(buy.isEnabled());
        tab.findViewById(R.id.checked).performClick();
        buy.performClick();
        assertEquals(FreeInsureActivity.class.getName(), started(tab).getComponent().getClassName());
        tab.findViewById(R.id.insure_record).performClick();
        assertEquals(InsureRecordsActivity.class.getName(), started(tab).getComponent().getClassName());

        // Back on the tab first asks for confirmation; the activity finishes only after the
        // positive button is clicked.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(tab::isFinishing);
    }

    /**
     * The form is submitted once filled; it then opens the records screen, and the stored policy
     * carries the values fill typed plus the pack and destination codes its pickers chose.
     */
    @Test
    public void buyingFreeInsuranceStoresThePolicyAndOpensTheRecords() throws Exception {
        Store.User user = MessageTest.logIn("13300000902");
        FreeInsureActivity form = Robolectric.buildActivity(FreeInsureActivity.class).setup().get();
        fill(form, "13300000952");
        assertEquals("袋装", text(form.getWindow().getDecorView(), R.id.pack));
        assertEquals("江苏省南京市玄武区", text(form.getWindow().getDecorView(), R.id.cargo_end_address));
        form.findViewById(R.id.insure).performClick();
        assertEquals(InsureRecordsActivity.class.getName(), started(form).getComponent().getClassName());
        // The user is new in this test, so the policy just submitted is the only one and sits at
        // index 0. Its istatus "0" is what a freshly submitted policy carries.
        InsureApi.Policy policy = insure().policies(user).get(0);
        assertEquals("电子元件", policy.item);
        assertEquals("02", policy.packCode);
        assertEquals("20箱", policy.quantity);
        assertEquals("50000", policy.amount);
        assertEquals("13300000952", policy.driverPhoneNo);
        assertEquals("320102", policy.endPortTown);
        assertEquals("0", policy.istatus);
    }

    @Test
    public void theValidatorRefusesTheShippersOwnPhone() throws Exception {
        Store.User user = MessageTest.logIn("13300000903");
        FreeInsureActivity form = Robolectric.buildActivity(FreeInsureActivity.class).setup().get();
        // With every field empty, the first check to fail is the cargo name, so that is the toast
        // shown.
        form.findViewById(R.id.insure).performClick();
        assertEquals("货物名称不能为空", ShadowToast.getTextOfLatestToast());
        // stored after the validator has run once: it must still be seen
        AppContext.getInstance().sharedPreference.edit().putString("userMobilePhone", "13300000903").commit();
        // The driver phone now equals the shipper's own number from the preference, so the
        // validator stops here. No policy is stored and no screen is started.
        fill(form, "13300000903");
        form.findViewById(R.id.insure).performClick();
        assertEquals("号码不能为自己手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(insure().policies(user).isEmpty());
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
    }

    @Test
    public void recordsPageTrackTheDriverOrSendHimTheRegistrationSms() throws Exception {
        Store.User user = MessageTest.logIn("13300000904");
        // Ten plain policies plus one refused and one accepted make twelve. The first page shows
        // ten rows, and the cached insure_count holds all twelve.
        for (int i = 1; i <= 10; i++) {
            insure().add(user, "货物" + i, "01", "1箱", "1000", "13300000955", JIANGSU, NANJING, null);
        }
        // refuse takes the policy that add returns; its reason is what the row later shows in
        // false_reason.
        insure().refuse(insure().add(user, "木材", "05", "2车", "9000", "13300000955", JIANGSU, NANJING, null), "货物不在承保范围");
        // Only this policy gets a town code as last argument. accept gives it a policy number and
        // a plate, so its row shows "已生效" with both.
        InsureApi.Policy tracked = insure().add(user, "机床", "05", "1台", "150000", "13300000954", JIANGSU, NANJING, "320102");
        insure().accept(tracked, "BD20300001", "苏A12345");
        InsureRecordsActivity records = Robolectric.buildActivity(InsureRecordsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.mylistview);
        await(() -> rows(list) == 10);
        assertEquals(12, AppContext.getInstance().sharedPreference.getLong("insure_count", 0));
        // a load-more that gets an error asks for the same page on the next pull
        StubServer.Endpoint query = server.on("/insurance/query_list.action", r -> StubServer.old(false, "系统繁忙", null));
        try {
            MessageTest.footer(list).performClick();
            await(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.on("/insurance/query_list.action", query);
        }
        // With the normal endpoint back, the same footer click brings in the remaining two rows,
        // 12 in all.
        MessageTest.footer(list).performClick();
        await(() -> rows(list) == 12);
        // Rows run newest first: row 11 is the first plain policy, still "待审核"; row 1 is the
        // refused one; row 0 is the accepted one.
        assertEquals("待审核", text(row(list, 11), R.id.insure_status_text));
        View refused = row(list, 1);
        assertEquals("失败", text(refused, R.id.insure_status_text));
        assertEquals("货物不在承保范围", text(refused, R.id.false_reason));

        View row = row(list, 0);
        assertEquals("已生效", text(row, R.id.insure_status_text));
        assertEquals("江苏省南京市玄武区", text(row, R.id.insure_end_address_text));
        assertEquals("BD20300001", text(row, R.id.insureId));
        assertEquals("苏A12345", text(row, R.id.car_number));
        assertEquals("150000", text(row, R.id.value));
        // the driver has no location yet: send him the registration SMS
        row.findViewById(R.id.local).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "注册短信已发送！".equals(ShadowToast.getTextOfLatestToast()));
        // smsSent records phones in sending order, so its last entry is the number the latest SMS
        // went to.
        assertEquals("13300000954", insure().smsSent.get(insure().smsSent.size() - 1));

        // once his phone reports, the tracking screen shows where he is
        insure().locate("13300000954", 32.0, 118.7, "南京市鼓楼区");
        // This second report is the newer one. The map marker takes its longitude, 118.78, and the
        // location list shows it first of the two places.
        insure().locate("13300000954", 32.05, 118.78, "南京市玄武区中山路1号");
        row.findViewById(R.id.local).performClick();
        // Robolectric starts no activity by itself, so the intent the records screen started is
        // fed into a new ZhuizongSJActivity.
        ZhuizongSJActivity tracking = Robolectric.buildActivity(ZhuizongSJActivity.class, started(records)).setup().get();
        BaiduMap map = ((MapView) tracking.findViewById(R.id.bdMapView)).getMap();
        assertEquals(118.78, map.getMarkers().get(0).getPosition().longitude, 0);
        ListView places = tracking.findViewById(R.id.location_show_list);
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("南京市玄武区中山路1号", text(places.getAdapter().getView(0, null, places), R.id.location_address_text));

        // tv_act dials customer service with a tel: URI. tv_back returns to MainActivity with
        // check_index 1, which MainTabTest shows selects the insurance tab.
        records.findViewById(R.id.tv_act).performClick();
        assertEquals("tel:" + records.getString(R.string.customer_service_phone), started(records).getData().toString());
        records.findViewById(R.id.tv_back).performClick();
        Intent back = started(records);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("check_index", 0));
    }
}
