/*
 * Tests the QQ bind screen and the pick-up and delivery map screens under Robolectric against the
 * server held by ServerTest. The bind tests set AppContext.QQopenId before building the screen,
 * and then check the login state left behind in AppContext and shared preferences. The map tests
 * add an order taken by a car to the server's store, add the places the car reported, and open
 * each screen with the order's id under "orderId". They then check the marker, the camera target,
 * the info window, the arrival estimate and the paged place list.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.pelneno.yunce.app.huozhu.activity.AddCargoActivity;
import com.pelneno.yunce.app.huozhu.activity.BindActivity;
import com.pelneno.yunce.app.huozhu.activity.MainActivity;
import com.pelneno.yunce.app.huozhu.activity.MyCargoListActivity;
import com.pelneno.yunce.app.huozhu.activity.QuhuoLocationActivity;
import com.pelneno.yunce.app.huozhu.activity.RegisterActivity;
import com.pelneno.yunce.app.huozhu.activity.SonghuoLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubserver.CargoApi;
import stubserver.Store;
import stubserver.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QQ bind screen (nothing in the program starts it: no QQ sign-in survives) and the pick-up and
 * delivery maps (only the unused OrderListAdapter opens them), each started from the intent its
 * caller would build.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAndTrackingTest extends ServerTest {
    /**
     * These are province and city codes for the start and the end of the cargo.
     */
    private static final String JIANGSU = "320000", NANJING = "320100", ZHEJIANG = "330000", HANGZHOU = "330100";

    private static BindActivity bind(String openId) {
        // The open id is a static, so it has to be set before the screen is built, and it stays
        // set for the rest of the test.
        AppContext.QQopenId = openId;
        return Robolectric.buildActivity(BindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindActivity.class)).setup().get();
    }

    /** The order of a cargo of the user, taken by a car. */
    private static CargoApi.Order order(Store.User user) {
        CargoApi cargo = CargoApi.of(server);
        CargoApi.Cargo c = cargo.addCargo(user, "3181", "钢管", "20", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        return cargo.takeOrder(cargo.addCargoOrder(c, "20", "3202"), "苏A12345", "3199", "9.6");
    }

    /** The screen as OrderListAdapter opens it. */
    private static <T extends Activity> T track(Class<T> screen, CargoApi.Order order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", order.id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int rows(ListView list) {
        // A list that has no adapter yet counts as 0 rows, so await can poll before the first page
        // arrives. The rest casts to HeaderViewListAdapter, because the list carries a footer.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(ListView list, int i) {
        // Passing no convertView builds a fresh row view from the adapter, so it can be read
        // without being on screen.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    @Test
    public void oneTapRegistersTheQqUserAndOpensTheTabs() throws Exception {
        BindActivity bind = bind("qq-open-id-11-first");
        bind.findViewById(R.id.auto_reg_btn).performClick();
        assertEquals(MainActivity.class.getName(), started(bind).getComponent().getClassName());
        Store.User user = server.store().lastLoggedIn;
        // The registered account is "qq_" followed by the open id.
        assertEquals("qq_qq-open-id-11-first", user.account);
        assertEquals(user.id, AppContext.getInstance().getLoginUser().getId());
        assertEquals(user.id, AppContext.getInstance().sharedPreference.getLong("userId", 0));
        // A freshly registered user is stored with authentication state 0.
        assertEquals(0, AppContext.getInstance().sharedPreference.getInt("UserAuthenticationState", -1));

        // the same QQ account again, once its company is certified: the same user, who may post cargo
        UserApi.of(server).submit(user, "示例物流有限公司");
        UserApi.of(server).certify(user);
        BindActivity again = bind("qq-open-id-11-first");
        again.findViewById(R.id.auto_reg_btn).performClick();
        started(again);
        // The second one-tap with the same open id logs in the existing user and creates no new
        // one.
        assertEquals(user, server.store().lastLoggedIn);
        MyCargoListActivity cargo = Robolectric.buildActivity(MyCargoListActivity.class).setup().get();
        // Once the user is certified, the publish button opens the cargo form.
        cargo.findViewById(R.id.pub_cargo_btn).performClick();
        assertEquals(AddCargoActivity.class.getName(), started(cargo).getComponent().getClassName());

        again.findViewById(R.id.pre_register_btn).performClick();
        assertEquals(RegisterActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void withoutAnOpenIdTheServerSaysSoAndNobodyIsKept() throws Exception {
        Store.User before = MessageTest.logIn("13800000111");
        BindActivity bind = bind(null);
        bind.findViewById(R.id.auto_reg_btn).performClick();
        // With no open id the server refuses with a message, which the screen shows as a toast.
        await(() -> "QQ登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertEquals(before, server.store().lastLoggedIn);
    }

    @Test
    public void theMapsShowWhereTheCarIsWhenItArrivesAndWhereItWas() throws Exception {
        CargoApi.Order order = order(MessageTest.logIn("13800000121"));
        // These ten places give only region codes and no coordinates; the screen names them from
        // the codes.
        for (int i = 0; i < 10; i++) {
            CargoApi.of(server).locate(order, null, JIANGSU, NANJING, "320102");
        }
        // The time is 2 h 1 min 30 s ahead, that is 7,290,000 ms. The screen shows whole minutes,
        // so it reads 2 hours 1 minute, and the 30 s margin keeps that true while the test runs.
        CargoApi.of(server).locate(order, 32.05, 118.78, "南京市玄武区中山路1号",
                new Date(System.currentTimeMillis() + 2 * 3600000L + 90000L));

        QuhuoLocationActivity pickUp = track(QuhuoLocationActivity.class, order);
        BaiduMap map = ((MapView) pickUp.findViewById(R.id.bdMapView)).getMap();
        await(() -> !map.getMarkers().isEmpty());
        // Only the latest place has coordinates, so the single marker and the camera target sit
        // there.
        assertEquals(118.78, map.getMarkers().get(0).getPosition().longitude, 0);
        assertEquals(32.05, map.getMapStatus().target.latitude, 0);
        // The first line of the info window's text is the address.
        assertEquals("南京市玄武区中山路1号", ((TextView) map.getInfoWindow().getView()).getText().toString().split("\n")[0]);
        assertEquals("预计车辆到厂还需要0天2小时1分", text(pickUp.getWindow().getDecorView(), R.id.location_about_time_text));

        ListView list = pickUp.findViewById(R.id.location_show_list);
        // The first page holds 10 rows, the newest place first. The 11th place comes with the
        // second page.
        await(() -> rows(list) == 10);
        assertEquals(View.GONE, pickUp.findViewById(R.id.no_location_text).getVisibility());
        assertEquals("南京市玄武区中山路1号", text(row(list, 0), R.id.location_address_text));
        assertEquals("江苏省南京市玄武区", text(row(list, 1), R.id.location_address_text));
        // the next page, refused while another user is signed in, is asked for again
        Store.User owner = server.store().lastLoggedIn;
        // Pointing lastLoggedIn at a new account makes the next page request come from someone
        // other than the order's owner.
        server.store().lastLoggedIn = server.store().addUser("13800000123", "abc123");
        MessageTest.footer(list).performClick();
        await(() -> "运单不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.store().lastLoggedIn = owner;
        MessageTest.footer(list).performClick();
        await(() -> rows(list) == 11);
        // The footer hides once all 11 places are loaded.
        assertEquals(View.GONE, MessageTest.footer(list).getVisibility());

        SonghuoLocationActivity delivery = track(SonghuoLocationActivity.class, order);
        TextView arrival = delivery.findViewById(R.id.location_about_time_text);
        // The delivery estimate is filled in after its request returns, so the wait is for any
        // text at all.
        await(() -> arrival.getText().length() > 0);
        assertEquals("预计车辆到达送货地还需要0天2小时1分", arrival.getText().toString());
    }

    @Test
    public void aCarThatHasNotReportedShowsNoPlace() throws Exception {
        CargoApi.Order order = order(MessageTest.logIn("13800000122"));
        QuhuoLocationActivity pickUp = track(QuhuoLocationActivity.class, order);
        // With no reported place the screen toasts, shows the empty notice, hides the list and
        // puts no marker on the map.
        await(() -> "暂无车辆位置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, pickUp.findViewById(R.id.no_location_text).getVisibility());
        assertEquals(View.GONE, pickUp.findViewById(R.id.location_show_list).getVisibility());
        assertEquals(0, ((MapView) pickUp.findViewById(R.id.bdMapView)).getMap().getMarkers().size());
    }
}
