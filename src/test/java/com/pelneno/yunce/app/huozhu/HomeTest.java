/*
 * Tests the main hub activity under Robolectric against a stub server, covering its home, orders,
 * messages and me tabs. Each test logs a user in and seeds the server's store with orders, quotes,
 * contracts, waybills or messages before opening the hub, so the hub's first requests already see
 * that data. The helpers take the activity through its lifecycle, reach the data rows behind the
 * list's header views, tap a row by its data index, and fake finger drags that trigger refresh or
 * load-more. The tests then check row contents, the intents the hub starts, dialogs and toasts,
 * using the inherited server, await, started and text helpers.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.huozhu.activity.BaiduMapActivity;
import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.OrderListActivity;
import com.pelneno.yunce.app.huozhu.activity.PackertDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.PriceDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.SendPackertActivity;
import com.pelneno.yunce.app.huozhu.activity.SettingActivity;
import com.pelneno.yunce.app.huozhu.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.huozhu.activity.WebviewPagerActivity;
import com.pelneno.yunce.app.huozhu.common.bean.MessageBean;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDataBean;
import com.pelneno.yunce.app.huozhu.common.net.NetUrl;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.VersionApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub: its home, orders, messages and me tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist as soon as this returns.
     */
    private static HomeActivity openHub() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
     * views; unwrapping it gives counts and positions of data rows only. The cast assumes such
     * views exist, and otherwise throws ClassCastException.
     */
    private static ListAdapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static void tapRow(PullToRefreshListView list, int i) {
        ListView view = list.getRefreshableView();
        // Turns a data index into a ListView position; for example, with one header view, data row
        // 1 is position 2.
        int position = i + view.getHeaderViewsCount();
        // Builds a fresh row view with no convertView and hands it to performItemClick with a row
        // id of 0, so the hub's item listener runs as it would for a real tap.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
    }

    /** A finger dragged down (pull to refresh) or up (load more) over the list, and let go. */
    private static void pull(PullToRefreshListView list, boolean up) {
        long t = SystemClock.uptimeMillis();
        // A pull up starts low at y=460 and ends at 60, while a pull down starts at y=10 and ends
        // at 410. Either way the finger travels 20 steps of 20 pixels, 400 pixels in all.
        int from = up ? 460 : 10;
        int step = up ? -20 : 20;
        // All events share one timestamp t as both down time and event time. Each event sits at
        // x=10 and only y changes.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + i * step, 0));
        }
        // The release is sent where the last move ended, so the list sees one continuous drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, from + 20 * step, 0));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void homeTabListsTheLatestOrdersAndOpensItsShortcuts() throws Exception {
        Store.User user = MessageTest.logIn("13400000001");
        // Twenty-one orders: first is the oldest and newest is the last one added. Only first gets
        // a quote, a contract and a waybill.
        Store.Order first = server.store().addOrder(user);
        Store.Order newest = first;
        for (int i = 0; i < 20; i++) {
            newest = server.store().addOrder(user);
        }
        Store.Quote quote = server.store().addQuote(first.id, "3500", "9.6米", "高栏", "南京", "上海");
        server.store().addContract(quote.id, "HT001", "http://app.freight-api.example/contract/HT001.png", "200");
        server.store().addWaybill(quote.id, "YD001", "苏A12345", "南京", "上海");
        HomeActivity hub = openHub();
        final PullToRefreshListView list = (PullToRefreshListView) hub.findViewById(R.id.listview);
        // The first page holds 20 of the 21 orders, newest at the top.
        await(() -> rows(list).getCount() == 20);
        assertEquals(String.valueOf(newest.id), ((PackertItemBean.Item) rows(list).getItem(0)).id);

        // The list is moved to its last row, and the main looper is idled so the move takes effect
        // before the upward drag loads the next page.
        list.getRefreshableView().setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list, true);
        // Load-more appends the one remaining order, so row 20 is the oldest order.
        await(() -> rows(list).getCount() == 21);
        assertEquals(String.valueOf(first.id), ((PackertItemBean.Item) rows(list).getItem(20)).id);

        final Store.Order placed = server.store().addOrder(user);
        list.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull down from the top reloads the first page. The count returns to 20 with the
        // just-placed order on top, which shows the refresh replaces the rows rather than
        // appending to them.
        pull(list, false);
        await(() -> rows(list).getCount() == 20
                && String.valueOf(placed.id).equals(((PackertItemBean.Item) rows(list).getItem(0)).id));

        // After the refresh, row 0 is the placed order and row 1 is newest, so the detail screen
        // must get newest's id.
        tapRow(list, 1);
        Intent detail = started(hub);
        assertEquals(PackertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(newest.id), detail.getStringExtra("id"));

        hub.findViewById(R.id.want_to).performClick();
        assertEquals(SendPackertActivity.class.getName(), started(hub).getComponent().getClassName());

        hub.findViewById(R.id.new_price).performClick();
        Intent quotes = started(hub);
        assertEquals(PriceDetailActivity.class.getName(), quotes.getComponent().getClassName());
        // The quote list comes as a serialized bean holding the single pending quote added to
        // first.
        assertEquals(1, quotes.getIntExtra("type", 0));
        assertEquals(1, ((PriceDataBean) quotes.getSerializableExtra("bean")).data.pendingList.size());

        hub.findViewById(R.id.agreement).performClick();
        Intent contracts = started(hub);
        assertEquals(WebviewPagerActivity.class.getName(), contracts.getComponent().getClassName());
        // The contract and waybill shortcuts each pass a list with one entry, matching the one
        // contract and one waybill seeded above.
        assertEquals(1, ((ArrayList<?>) contracts.getSerializableExtra("list")).size());

        hub.findViewById(R.id.passrout).performClick();
        Intent waybills = started(hub);
        assertEquals(BaiduMapActivity.class.getName(), waybills.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) waybills.getSerializableExtra("code")).size());

        hub.findViewById(R.id.more).performClick();
        assertEquals(OrderListActivity.class.getName(), started(hub).getComponent().getClassName());
    }

    @Test
    public void tabsSwitchBetweenHomeOrdersMessagesAndMe() throws Exception {
        MessageTest.logIn("13400000002");
        HomeActivity hub = openHub();
        assertNotNull(hub.findViewById(R.id.want_to));
        hub.findViewById(R.id.tab_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(hub.findViewById(R.id.indicator));
        // After a tab switch the home tab's views are no longer in the hierarchy, so findViewById
        // returns null for them.
        assertNull(hub.findViewById(R.id.want_to));
        hub.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(hub.findViewById(R.id.message_list));
        hub.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13400000002", text(hub, R.id.mobile));
        hub.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(hub.findViewById(R.id.want_to));
        assertNull(hub.findViewById(R.id.mobile));

        // Back from the home tab finishes the hub.
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void messagesTabListsWhatHappenedToTheOrdersAndOpensIt() throws Exception {
        Store.User user = MessageTest.logIn("13400000003");
        Store.Order order = server.store().addOrder(user);
        Store.Quote quote = server.store().addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        server.store().addContract(quote.id, "HT003", "http://app.freight-api.example/contract/HT003.png", "200");
        server.store().addMessage(user, 3, "系统通知", "欢迎使用");
        HomeActivity hub = openHub();
        hub.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PullToRefreshListView list = (PullToRefreshListView) hub.findViewById(R.id.message_list);
        // Three rows: one for the new quote, one for the contract and the system message.
        await(() -> rows(list).getCount() == 3);
        // Row 1 is the contract message, shown unread with its red dot.
        View contractRow = rows(list).getView(1, null, list.getRefreshableView());
        assertEquals("新合同", text(contractRow, R.id.message_state));
        assertEquals("您的订单D" + order.id + "有新合同：HT003",
                text(contractRow, R.id.message_content));
        assertEquals(View.VISIBLE, contractRow.findViewById(R.id.red).getVisibility());

        tapRow(list, 1);
        Intent contract = started(hub);
        assertEquals(ShowImageWebviewActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("http://app.freight-api.example/contract/HT003.png", contract.getStringExtra("url"));
        assertEquals("200", contract.getStringExtra("contractStatus"));
        assertEquals("HT003", contract.getStringExtra("contractNo"));

        // Row 2, the quote message, opens the quote screen for the order's id.
        tapRow(list, 2);
        Intent quotes = started(hub);
        assertEquals(PriceDetailActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), quotes.getStringExtra("id"));

        server.store().addQuote(order.id, "3300", "6.8米", "厢式", "南京", "上海");
        // A second quote adds a fourth message at the top, still unread with status "0". The two
        // rows tapped before, now at positions 2 and 3, come back with status "1", and their red
        // dot is hidden.
        pull(list, false);
        await(() -> rows(list).getCount() == 4);
        assertEquals("新报价", ((MessageBean) rows(list).getItem(0)).title);
        assertEquals("0", ((MessageBean) rows(list).getItem(0)).status);
        assertEquals("1", ((MessageBean) rows(list).getItem(2)).status);
        assertEquals("1", ((MessageBean) rows(list).getItem(3)).status);
        assertEquals(View.GONE, rows(list).getView(2, null, list.getRefreshableView()).findViewById(R.id.red).getVisibility());
    }

    @Test
    public void aRowReusedForAnOrderOrMessageWithoutSomeFieldsShowsNoneOfTheOneBefore() throws Exception {
        Store.User user = MessageTest.logIn("13400000006");
        // The first order has goods, addresses and car fields. The second order and the second
        // message leave them out or empty.
        server.store().addOrder(user, JsonParser.parseString("{goodsname:'钢材',weight:'12',carCount:'1',carlong:'3',cartype:'2',"
                + "loadAddrs:[{alladdr:'南京'}],orderAddrs:[{alladdr:'上海'}]}").getAsJsonObject());
        server.store().addOrder(user);
        server.store().addMessage(user, 3, "系统通知", "欢迎使用");
        server.store().addMessage(user, 3, "系统通知", "");
        HomeActivity hub = openHub();
        final PullToRefreshListView orders = (PullToRefreshListView) hub.findViewById(R.id.listview);
        await(() -> rows(orders).getCount() == 2);
        // Rows come newest first, so row 1 is the order with every field. Its view is passed as
        // convertView for row 0, and the fields that row 0's order lacks must be cleared rather
        // than keep row 1's text.
        View row = rows(orders).getView(0, rows(orders).getView(1, null, orders.getRefreshableView()), orders.getRefreshableView());
        for (int id : new int[]{R.id.start, R.id.end, R.id.name_text, R.id.content}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }

        hub.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PullToRefreshListView messages = (PullToRefreshListView) hub.findViewById(R.id.message_list);
        await(() -> rows(messages).getCount() == 2);
        // Same reuse on the messages tab: row 0 is the message with empty content, drawn into the
        // view that holds row 1's content.
        row = rows(messages).getView(0, rows(messages).getView(1, null, messages.getRefreshableView()), messages.getRefreshableView());
        assertEquals("", text(row, R.id.message_content));
    }

    @Test
    public void messagesTabTakesRepliesWithoutSuccessOrReturnCode() throws Exception {
        Store.User user = MessageTest.logIn("13400000007");
        Store.Order order = server.store().addOrder(user);
        server.store().addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        HomeActivity hub = openHub();
        hub.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PullToRefreshListView list = (PullToRefreshListView) hub.findViewById(R.id.message_list);
        await(() -> rows(list).getCount() == 1);
        // server.on returns the endpoint it replaces. The finally block puts both back so later
        // tests get the usual replies.
        StubServer.Endpoint read = server.on("/v10/message/read", r -> "{\"success\":\"true\",\"message\":\"已读\"}");
        // The list reply has no success field, only a return code and the session-expired message.
        StubServer.Endpoint page = server.on("/v10/message/list", r -> "{\"message\":\"登录已失效，请重新登录\",\"returnCode\":\"10000\"}");
        try {
            // The read reply has no return code, yet the tap still opens the quote screen.
            tapRow(list, 0);
            Intent quotes = started(hub);
            assertEquals(PriceDetailActivity.class.getName(), quotes.getComponent().getClassName());
            assertEquals(String.valueOf(order.id), quotes.getStringExtra("id"));
            pull(list, false);
            // A refresh that gets the expired-session reply sends the user to the login screen.
            assertEquals(LoginActivity.class.getName(), started(hub).getComponent().getClassName());
        } finally {
            server.on("/v10/message/read", read);
            server.on("/v10/message/list", page);
        }
    }

    @Test
    public void meTabShowsTheAccountSettingsShareAndVersionCheck() throws Exception {
        MessageTest.logIn("13400000004");
        HomeActivity hub = openHub();
        hub.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13400000004", text(hub, R.id.mobile));

        // Publishes a newer version on the stub server so the check button finds an update and
        // shows its dialog.
        VersionApi.of(server).release("26", "http://app.server.example/apk/upgrade.apk");
        hub.findViewById(R.id.check).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        hub.findViewById(R.id.check_user_layout).performClick();
        assertEquals(SettingActivity.class.getName(), started(hub).getComponent().getClassName());
        hub.findViewById(R.id.click_menu).performClick();
        Intent call = started(hub);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent uses the company number from the app's string resources.
        assertEquals("tel:" + hub.getString(R.string.mobile_company), call.getDataString());

        hub.findViewById(R.id.line_route_layout).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_sina).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hub.getString(R.string.share_complete), ShadowToast.getTextOfLatestToast());
        // The text actually handed to the chosen share platform is read back from ShareSDK.
        Platform.ShareParams posted = ShareSDK.getPlatform(hub, "SinaWeibo").getSharedParams();
        String promo = "示例货运（厂家版）最火爆的物流找车APP，搜尽海量真实第一手车源，立即下载，轻松发货！";
        // The posted text is the promo line, a full stop, the promo line again and then the share
        // link.
        assertEquals(promo + "。" + promo + NetUrl.SHARE_URL, posted.getText());
    }

    @Test
    public void anExpiredSessionStopsShippingAndSendsTheMessagesTabToLogin() throws Exception {
        MessageTest.logIn("13400000005");
        // A wrong stored password makes the server's replies report the session as expired.
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "PASSWORD", "wrong1", null);
        HomeActivity hub = openHub();
        hub.findViewById(R.id.want_to).performClick();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Shipping is blocked: a toast is shown and no screen is started.
        assertNull(shadowOf(hub).getNextStartedActivity());

        hub.findViewById(R.id.tab_message).performClick();
        assertEquals(LoginActivity.class.getName(), started(hub).getComponent().getClassName());
        // The messages tab then goes to login and also finishes the hub.
        assertTrue(hub.isFinishing());
    }
}
