/*
 * Drives an order's quote screen under Robolectric against the class-wide server from ServerTest.
 * Each test seeds the server's store with a user, an order and its quotes, plus contracts,
 * waybills, trace points and photos where needed. Then openQuotes writes the login preferences and
 * builds PriceDetailActivity for that order. Replies are handled only while await runs the main
 * looper, so every check of the lists waits first. The contract and map tests take the intent the
 * quote screen started and build WebviewPagerActivity or BaiduMapActivity from it.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.pelneno.yunce.app.huozhu.activity.BaiduMapActivity;
import com.pelneno.yunce.app.huozhu.activity.PriceDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.WebviewPagerActivity;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDetailItemBean;
import com.pelneno.yunce.app.huozhu.utils.MD5;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotes of an order (accept, refuse with a reason), its contracts paged, and its waybills on the map. */
@RunWith(RobolectricTestRunner.class)
public class PriceDetailTest extends ServerTest {

    /** Logs the user in as LoginActivity does and opens the order's quotes as OrderItemAdpater does. */
    private static PriceDetailActivity openQuotes(Store.User user, Store.Order order) throws Exception {
        // The preferences must be written before the activity is built, because its requests go
        // out during setup(). The stored password is the MD5 digest of the account, a colon and
        // abc123, which is the password every test here passes to addUser.
        PreferencesUtil.setLong(RuntimeEnvironment.getApplication(), "LOGIN_TIME", 0, null);
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "USER_ID", String.valueOf(user.id), null);
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "USER_ACCOUNT", user.account, null);
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "PASSWORD", MD5.digest2Str(user.account + ":abc123"), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceDetailActivity.class);
        intent.putExtra("id", String.valueOf(order.id));
        intent.putExtra("type", 2);
        // setup() takes the activity through create, start and resume, so the quote request is
        // sent here. Its reply is handled only later, inside await.
        return Robolectric.buildActivity(PriceDetailActivity.class, intent).setup().get();
    }

    /**
     * This is an adapter position, so after a reload it can name a different quote: an accepted
     * quote moves to the end of the list.
     */
    private static PriceDetailItemBean quoteAt(ListView list, int position) {
        return (PriceDetailItemBean) list.getAdapter().getItem(position);
    }

    /** Taps 拒绝 on the row until the dialog lists the refusal reasons (they load with the screen). */
    private static Dialog openRefuseDialog(final View row) throws Exception {
        // A one-element array lets the lambda hand the dialog back, since a lambda may only
        // capture effectively final locals.
        final Dialog[] dialog = new Dialog[1];
        await(() -> {
            // A tap made before the reasons arrive gives a dialog with an empty list, so each
            // round taps again and takes the newest dialog.
            row.findViewById(R.id.refuse).performClick();
            dialog[0] = ShadowDialog.getLatestDialog();
            if (((ListView) dialog[0].findViewById(R.id.gridview)).getAdapter().getCount() > 0) {
                return true;
            }
            // The empty dialog is closed before the next try, so the next tap's dialog is the
            // latest one and failed tries do not stay open.
            dialog[0].dismiss();
            return false;
        });
        return dialog[0];
    }

    /**
     * First the 3500 quote is accepted, which moves it to the end of the list. Row 0 is then the
     * 3300 quote, and the test refuses it with the second reason.
     */
    @Test
    public void quotesInGroupsAcceptOneAndRefuseOneWithAReason() throws Exception {
        // The server lives for the whole class because it is started in @BeforeClass, so each test
        // adds its own account and reads only its own order.
        Store.User user = server.store().addUser("13900000401", "abc123");
        Store.Order order = server.store().addOrder(user);
        Store.Quote first = server.store().addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        Store.Quote second = server.store().addQuote(order.id, "3300", "6.8米", "厢式", "南京", "上海");
        server.store().addQuote(order.id, "3800", "13米", "平板", "南京", "上海");
        PriceDetailActivity activity = openQuotes(user, order);
        final ListView have = (ListView) activity.findViewById(R.id.have_listview);
        final ListView refused = (ListView) activity.findViewById(R.id.refuse_listview);
        await(() -> have.getAdapter().getCount() == 3);
        assertEquals("报价信息", text(activity, R.id.name_title));
        // With the list unscrolled, child 0 is adapter position 0: the 3500 quote, which was added
        // first.
        View row = have.getChildAt(0);
        assertEquals("3500", text(row, R.id.money));
        assertEquals("南京-上海", text(row, R.id.content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.bottom).getVisibility());

        row.findViewById(R.id.packert_into).performClick();
        // Accepting leaves three quotes listed, so the count alone already holds before the
        // reload; the wait also checks position 2's status.
        await(() -> have.getAdapter().getCount() == 3 && "0".equals(quoteAt(have, 2).venderRejectStatus));
        assertEquals("0", server.store().quote(first.id).venderRejectStatus);
        assertEquals(String.valueOf(first.id), quoteAt(have, 2).id);
        // The accepted row, now last, has its action bar hidden.
        assertEquals(View.GONE, have.getChildAt(2).findViewById(R.id.bottom).getVisibility());

        Dialog dialog = openRefuseDialog(have.getChildAt(0));
        ListView reasons = (ListView) dialog.findViewById(R.id.gridview);
        assertEquals(3, reasons.getAdapter().getCount());
        // Reason index 1 is the one the store later holds as 车型不符. The dialog's adapter supplies
        // the row view that performItemClick needs.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 0);
        dialog.findViewById(R.id.next).performClick();
        await(() -> refused.getAdapter().getCount() == 1);
        assertEquals("1", server.store().quote(second.id).venderRejectStatus);
        assertEquals("车型不符", server.store().quote(second.id).objectionQuoteStr);
        // The refused quote leaves the have list (3 to 2) and appears in the refused list with its
        // reason, and the note is shown.
        assertEquals(2, have.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.note).getVisibility());
        assertEquals("车型不符", ((TextView) refused.getChildAt(0).findViewById(R.id.reason)).getText().toString());
    }

    /** Refuses the quote of the row with the first reason and waits for the lists to reload. */
    private static void refuse(View row, final ListView refused, final int count) throws Exception {
        Dialog dialog = openRefuseDialog(row);
        ListView reasons = (ListView) dialog.findViewById(R.id.gridview);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        dialog.findViewById(R.id.next).performClick();
        // The caller passes the refused-list size it expects after this refusal, since both lists
        // reload from the server's reply.
        await(() -> refused.getAdapter().getCount() == count);
    }

    /**
     * The 3300 and 3400 quotes have no car or route; 3500 has both. Refusing row 1 (3500) leaves
     * 3400 in the row that showed 3500, and that row must show a blank car and route. Refusing row
     * 0 (3300) then checks the same thing in the refused list.
     */
    @Test
    public void aRowReusedForAQuoteWithoutCarOrRouteShowsNoneOfTheQuoteBefore() throws Exception {
        Store.User user = server.store().addUser("13900000405", "abc123");
        Store.Order order = server.store().addOrder(user);
        server.store().addQuote(order.id, "3300", null, null, null, null);
        server.store().addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        server.store().addQuote(order.id, "3400", null, null, null, null);
        PriceDetailActivity activity = openQuotes(user, order);
        final ListView have = (ListView) activity.findViewById(R.id.have_listview);
        final ListView refused = (ListView) activity.findViewById(R.id.refuse_listview);
        await(() -> have.getAdapter().getCount() == 3);
        refuse(have.getChildAt(1), refused, 1);
        // The expected string holds the money followed by two empty parts, one for the car view
        // and one for the route view.
        assertEquals("3400||", OrderTest.texts(have.getChildAt(1), R.id.money, R.id.name_text, R.id.content));
        refuse(have.getChildAt(0), refused, 2);
        assertEquals("3300||", OrderTest.texts(refused.getChildAt(0), R.id.money, R.id.name_text, R.id.content));
    }

    /**
     * With no reason picked, next only shows a toast. The store keeps its seeded status, both
     * quotes stay listed and the note stays hidden.
     */
    @Test
    public void refusingWithNoReasonIsTurnedDown() throws Exception {
        Store.User user = server.store().addUser("13900000402", "abc123");
        Store.Order order = server.store().addOrder(user);
        Store.Quote quote = server.store().addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        server.store().addQuote(order.id, "3600", "9.6米", "厢式", "南京", "上海");
        PriceDetailActivity activity = openQuotes(user, order);
        final ListView have = (ListView) activity.findViewById(R.id.have_listview);
        await(() -> have.getAdapter().getCount() == 2);

        Dialog dialog = openRefuseDialog(have.getChildAt(0));
        dialog.findViewById(R.id.next).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling until the
        // toast appears.
        await(() -> "请选择拒绝原因".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", server.store().quote(quote.id).venderRejectStatus);
        assertEquals(2, have.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.note).getVisibility());
    }

    /**
     * A quote with two contracts: its check button opens the pager on the first contract, and the
     * arrows page between them. Each page shows the contract's number, its state text and its
     * image URL in the WebView.
     */
    @Test
    public void aQuotesContractsArePagedWithTheArrows() throws Exception {
        Store.User user = server.store().addUser("13900000403", "abc123");
        Store.Order order = server.store().addOrder(user);
        Store.Quote quote = server.store().addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        server.store().addContract(quote.id, "HT0001", "http://app.shipper.example/contract/HT0001.png", "200");
        server.store().addContract(quote.id, "HT0002", "http://app.shipper.example/contract/HT0002.png", "150");
        PriceDetailActivity quotes = openQuotes(user, order);
        final ListView have = (ListView) quotes.findViewById(R.id.have_listview);
        await(() -> have.getAdapter().getCount() == 1);
        View check = have.getChildAt(0).findViewById(R.id.check);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // started waits until the tap has started an activity, then pops that intent.
        Intent intent = started(quotes);
        assertEquals(WebviewPagerActivity.class.getName(), intent.getComponent().getClassName());

        // The pager is built from the very intent the quote screen started, so it gets that
        // screen's extras.
        WebviewPagerActivity pager = Robolectric.buildActivity(WebviewPagerActivity.class, intent).setup().get();
        TextView number = (TextView) pager.findViewById(R.id.no);
        TextView state = (TextView) pager.findViewById(R.id.state_text);
        WebView page = (WebView) pager.findViewById(R.id.webview);
        assertEquals("HT0001", number.getText().toString());
        assertEquals("已确认", state.getText().toString());
        assertEquals("http://app.shipper.example/contract/HT0001.png", shadowOf(page).getLastLoadedUrl());
        // On the first page the back container is invisible; on the last page the right arrow is
        // invisible.
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.ll).getVisibility());

        pager.findViewById(R.id.right).performClick();
        assertEquals("HT0002", number.getText().toString());
        assertEquals("待确认", state.getText().toString());
        assertEquals("http://app.shipper.example/contract/HT0002.png", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.right).getVisibility());

        pager.findViewById(R.id.ll).performClick();
        assertEquals("HT0001", number.getText().toString());
    }

    /**
     * YD0001 gets three trace points, two unload photos and one receipt; YD0002 gets a single
     * point. The map opens on the first waybill and places one marker per trace point. Picking the
     * second waybill redraws the map with one marker.
     */
    @Test
    public void aQuotesWaybillsShowTheirTraceAndPhotosOnTheMap() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("13900000404", "abc123");
        Store.Order order = store.addOrder(user);
        Store.Quote quote = store.addQuote(order.id, "3500", "9.6米", "高栏", "南京", "上海");
        store.addWaybill(quote.id, "YD0001", "苏A12345", "南京市江宁区", "上海市嘉定区");
        store.addWaybill(quote.id, "YD0002", "苏A67890", "南京市江宁区", "上海市浦东新区");
        store.addTracePoint("YD0001", 32.05, 118.78);
        store.addTracePoint("YD0001", 31.60, 119.90);
        store.addTracePoint("YD0001", 31.38, 121.25);
        store.addTracePoint("YD0002", 32.06, 118.79);
        store.addUnloadPhoto("YD0001", "http://app.shipper.example/unload/1.png");
        store.addUnloadPhoto("YD0001", "http://app.shipper.example/unload/2.png");
        store.addReceipt("YD0001", "http://app.shipper.example/receipt/1.png");
        PriceDetailActivity quotes = openQuotes(user, order);
        final ListView have = (ListView) quotes.findViewById(R.id.have_listview);
        await(() -> have.getAdapter().getCount() == 1);
        View route = have.getChildAt(0).findViewById(R.id.packert);
        assertEquals(View.VISIBLE, route.getVisibility());
        route.performClick();
        Intent intent = started(quotes);
        assertEquals(BaiduMapActivity.class.getName(), intent.getComponent().getClassName());

        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        final BaiduMap bdMap = ((MapView) map.findViewById(R.id.bdMapView)).getMap();
        final LinearLayout photos = (LinearLayout) map.findViewById(R.id.photos);
        ListView waybills = (ListView) map.findViewById(R.id.listview);
        // Markers and photos come from later replies, so the test waits for both together.
        await(() -> bdMap.getMarkers().size() == 3 && photos.getChildCount() == 2);
        assertEquals(2, waybills.getAdapter().getCount());
        assertTrue(waybills.getAdapter().getItem(0).toString().contains("YD0001"));
        // 31.38 and 121.25 belong to the third point added for YD0001, so the map centres on the
        // last point and its last marker is that point.
        assertEquals(31.38, bdMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(121.25, bdMap.getMarkers().get(2).getPosition().longitude, 1e-9);
        assertTrue(((TextView) bdMap.getInfoWindow().getView()).getText().toString().startsWith("苏A12345"));
        assertEquals(1, ((LinearLayout) map.findViewById(R.id.receipts)).getChildCount());

        // Position 1 is YD0002, whose single trace point leaves one marker and its plate in the
        // info window.
        waybills.performItemClick(waybills.getChildAt(1), 1, 0);
        await(() -> bdMap.getMarkers().size() == 1);
        assertTrue(((TextView) bdMap.getInfoWindow().getView()).getText().toString().startsWith("苏A67890"));
    }
}
