/*
 * Drives the shipper app's order screens under Robolectric against a stub server and checks what
 * they show and what the server's store receives. Each test seeds the store with a user and
 * orders, and builds the activity only afterwards. It then works the screens through taps,
 * synthetic drag gestures, picker dialogs and faked activity results, and waits with await for the
 * asynchronous loads. login and order seed data, while page, rows, row and pull reach and drive
 * the pull-to-refresh lists. texts and fields join several values with "|" so one assertion covers
 * them, and openForm, pick, address and addPhoto fill in the order form the way a user would.
 */
package com.pelneno.yunce.app.huozhu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.ImageDetailsActivity;
import com.pelneno.yunce.app.huozhu.activity.AddRouteLineActivity;
import com.pelneno.yunce.app.huozhu.activity.BaiduMapActivity;
import com.pelneno.yunce.app.huozhu.activity.OrderListActivity;
import com.pelneno.yunce.app.huozhu.activity.PackertDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.PriceDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.SendPackertActivity;
import com.pelneno.yunce.app.huozhu.activity.WebviewPagerActivity;
import com.pelneno.yunce.app.huozhu.common.viewpagerindicator.TabPageIndicator;
import com.pelneno.yunce.app.huozhu.utils.MD5;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the lists, the detail, placing an order and ordering again. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ServerTest {

    /**
     * Registers the user on the stub server with password abc123 and writes the saved-login
     * preferences the app reads: a LOGIN_TIME of 0, the user id, the account and MD5.digest2Str of
     * "phone:abc123". It must run before the activity is built so these values are in place when
     * it starts loading.
     */
    private static Store.User login(String phone) {
        Store.User user = server.store().addUser(phone, "abc123");
        PreferencesUtil.setLong(RuntimeEnvironment.getApplication(), "LOGIN_TIME", 0, null);
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "USER_ID", String.valueOf(user.id), null);
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "USER_ACCOUNT", phone, null);
        PreferencesUtil.setString(RuntimeEnvironment.getApplication(), "PASSWORD", MD5.digest2Str(phone + ":abc123"), null);
        return user;
    }

    /**
     * The JSON uses Gson's lenient syntax (unquoted keys, single-quoted values), which
     * JsonParser.parseString accepts. Every order made here carries one load and one unload
     * address, weight 12, one car, carlong 3 and cartype "2,3", so rows differ only in goods name
     * and status.
     */
    private static Store.Order order(Store.User user, String goods, String status) {
        Store.Order order = server.store().addOrder(user, JsonParser.parseString("{goodsname:'" + goods + "',weight:'12',carCount:'1',"
                + "carlong:'3',cartype:'2,3',loadAddrs:[" + address("320000", "320100", "320106", "中山路1号") + "],"
                + "orderAddrs:[" + address("330000", "330100", "330106", "文三路2号") + "]}").getAsJsonObject());
        // The status is set on the stored order after it is added, and the list tabs filter by it:
        // in the first test "200" shows on tab 0 and "500" on tab 1.
        order.status = status;
        return order;
    }

    /** Taps the page's tab in the indicator and returns the page's pull-to-refresh list. */
    private static PullToRefreshListView page(FragmentManager fragments, ViewPager pager, int index) {
        // The indicator's first child holds one tab view per page, so child index of that group is
        // the tab for pager page index.
        TabPageIndicator indicator = (TabPageIndicator) pager.getRootView().findViewById(R.id.indicator);
        ((ViewGroup) indicator.getChildAt(0)).getChildAt(index).performClick();
        // Runs the queued main-thread work so the page change has taken effect before the current
        // item is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(index, pager.getCurrentItem());
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:" plus the pager id
        // and the position, so this finds the page's fragment without a reference to the adapter.
        Fragment page = fragments.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
        return (PullToRefreshListView) page.getView().findViewById(R.id.listview);
    }

    /**
     * The adapter ListView reports also counts the header and footer views the pull-to-refresh
     * list adds, so those are subtracted to leave only data rows. For example, 20 orders with one
     * header and one footer give an adapter count of 22 and a result of 20.
     */
    private static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /**
     * Data index 0 is shifted past the header views. Passing a null convert view makes the adapter
     * inflate and bind a fresh row.
     */
    private static View row(PullToRefreshListView list, int index) {
        ListView view = list.getRefreshableView();
        int position = index + view.getHeaderViewsCount();
        return view.getAdapter().getView(position, null, view);
    }

    /** Drags the list down from its top (reload) or, scrolled to its end, up (next page). */
    private static void pull(PullToRefreshListView list, boolean up) {
        // Scrolling by one list height as many times as there are items is enough to reach the
        // end: the top for a reload, the bottom for a pull-up.
        ListView view = list.getRefreshableView();
        for (int i = 0; i < view.getCount(); i++) {
            view.scrollListBy(up ? view.getHeight() : -view.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the edge it pulls from and moves a full list height away
        // from it. Pulling down from y = 10 on a 400 px list passes through y = 50, 90, and so on
        // up to 410.
        float x = list.getWidth() / 2f, y = up ? list.getHeight() - 10 : 10;
        float dy = up ? -list.getHeight() : list.getHeight();
        // DOWN, ten MOVE events 10 ms apart, then UP at 200 ms make a single continuous gesture
        // that PullToRefreshListView reads as a pull.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The texts of the views, joined by "|". */
    private static String texts(Activity activity, int... ids) {
        return texts(activity.getWindow().getDecorView(), ids);
    }

    /**
     * The separator is added only once something non-empty has been appended, so leading empty
     * texts vanish entirely: four empty views give "", which the sparse-row test relies on. Later
     * empties still keep their slot, so "a", "", "b" gives "a||b".
     */
    static String texts(View parent, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() > 0 ? "|" : "").append(text(parent, id));
        }
        return sb.toString();
    }

    /** The fields of the order as the server stored it, joined by "|". */
    private static String fields(Store.Order order, String... keys) {
        // Every key must be present in the stored order JSON, because a missing key gives a null
        // element here. Empty values are handled as in texts.
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(sb.length() > 0 ? "|" : "").append(order.json.get(key).getAsString());
        }
        return sb.toString();
    }

    /**
     * Builds one address object in the same lenient JSON syntax, with the region codes as strings
     * and the street detail last.
     */
    private static String address(String province, String city, String county, String detail) {
        return "{provinceCode:'" + province + "',cityCode:'" + city + "',countyCode:'" + county + "',detailaddr:'" + detail + "'}";
    }

    @Test
    public void theOrderTabListsOrdersByStatusAndARowsButtonsOpenItsQuotesContractRouteAndOrderAgain() throws Exception {
        // Both orders belong to the same user, one shown on the first tab and one on the second.
        Store store = server.store();
        Store.User user = login("13500000501");
        Store.Order going = order(user, "钢材", "200");
        Store.Order done = order(user, "木材", "500");
        // Gives the going order a quote, and a contract and a waybill on that quote, before the
        // row's quote, contract and route buttons are tapped.
        Store.Quote quote = store.addQuote(going.id, "3500", "9.6米", "高栏", "南京", "杭州");
        store.addContract(quote.id, "HT0501", "http://app.shipper.example/contract/HT0501.png", "200");
        store.addWaybill(quote.id, "YD0501", "苏A50501", "南京市鼓楼区", "杭州市西湖区");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_order).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The order pages are children of the home content fragment, so their tags are found in
        // its child fragment manager and not in the activity's.
        FragmentManager pages = home.getSupportFragmentManager().findFragmentById(R.id.home_content).getChildFragmentManager();

        final PullToRefreshListView goingList = page(pages, pager, 0);
        await(() -> rows(goingList) == 1);
        View row = row(goingList, 0);
        // The row shows region names built from the stored codes plus the street detail, and maps
        // the stored car codes to labels: carlong 3 shows as 9.6米 and cartype "2,3" as two type
        // names.
        assertEquals("江苏省南京市鼓楼区中山路1号|浙江省杭州市西湖区文三路2号|钢材/12吨|9.6米/高栏,厢式/1车",
                texts(row, R.id.start, R.id.end, R.id.name_text, R.id.content));
        assertEquals(View.GONE, row.findViewById(R.id.again).getVisibility());
        row.findViewById(R.id.check_price).performClick();
        Intent intent = started(home);
        assertEquals(PriceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(going.id), intent.getStringExtra("id"));
        row.findViewById(R.id.check_agreement).performClick();
        intent = started(home);
        assertEquals(WebviewPagerActivity.class.getName(), intent.getComponent().getClassName());
        row.findViewById(R.id.packert_into).performClick();
        intent = started(home);
        assertEquals(BaiduMapActivity.class.getName(), intent.getComponent().getClassName());
        // A tap on the row itself, away from its buttons, opens the detail for the same order id.
        goingList.getRefreshableView().performItemClick(row, 1, 0);
        intent = started(home);
        assertEquals(PackertDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(going.id), intent.getStringExtra("id"));

        final PullToRefreshListView doneList = page(pages, pager, 1);
        await(() -> rows(doneList) == 1);
        row = row(doneList, 0);
        assertEquals("木材/12吨", text(row, R.id.name_text));
        row.findViewById(R.id.again).performClick();
        intent = started(home);
        assertEquals(SendPackertActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(done.id), intent.getStringExtra("id"));

        // The third tab lists both orders, with the newer one, 木材, first.
        final PullToRefreshListView allList = page(pages, pager, 2);
        await(() -> rows(allList) == 2);
        assertEquals("木材/12吨", text(row(allList, 0), R.id.name_text));

        // Moves the going order to the done status on the server only. The lists change only after
        // each one is pulled down to reload.
        going.status = "500";
        // Switches back to the first tab so its list is on screen for the drag. The list it
        // returns is already held in goingList.
        page(pages, pager, 0);
        pull(goingList, false);
        await(() -> rows(goingList) == 0);
        pull(doneList, false);
        await(() -> rows(doneList) == 2);
    }

    @Test
    public void aListShowsTwentyAPagePullingUpLoadsTheNextAndAnEmptyListSaysSo() throws Exception {
        Store.User user = login("13500000502");
        // Twenty-one orders, one more than a page, all with the status the first tab lists.
        for (int i = 1; i <= 21; i++) {
            order(user, "货" + i, "100");
        }
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        FragmentManager pages = activity.getSupportFragmentManager();
        final PullToRefreshListView going = page(pages, pager, 0);
        await(() -> rows(going) == 20);
        // The newest order comes first, so 货21 tops the first page and 货1 is the only row the
        // second page adds.
        assertEquals("货21/12吨", text(row(going, 0), R.id.name_text));
        pull(going, true);
        await(() -> rows(going) == 21);
        assertEquals("货1/12吨", text(row(going, 20), R.id.name_text));
        // Reloading from the top fetches only the first page again, so the count drops back to 20.
        pull(going, false);
        await(() -> rows(going) == 20);

        final PullToRefreshListView done = page(pages, pager, 1);
        // The empty view is set once the load has answered, so its presence is the signal that the
        // empty tab has finished loading.
        await(() -> done.getRefreshableView().getEmptyView() != null);
        assertEquals(0, rows(done));
        assertEquals("暂无数据", ((TextView) done.getRefreshableView().getEmptyView()).getText().toString());

        // a failed pull-up ends its refresh, and the next one asks for the same page again
        final PullToRefreshListView all = page(pages, pager, 2);
        await(() -> rows(all) == 20);
        // The path asks for page 2 of the all-orders list at 20 per page. This is the request the
        // next pull-up on a 20-row list sends.
        String second = "/v10/vender/order/selectOrderAllList/20/2";
        // Replaces the stub server's handler for that one path. The finally block clears the
        // override, so later requests and tests get the normal answer.
        server.on(second, r -> null);
        try {
            pull(all, true);
            assertTrue(all.isRefreshing());
            await(() -> !all.isRefreshing());
        } finally {
            server.on(second, null);
        }
        pull(all, true);
        await(() -> rows(all) == 21);
    }

    @Test
    public void theDetailShowsTheOrderItsAddressesAndPhotosAndItsMenuOpensContractRouteAndQuotes() throws Exception {
        Store store = server.store();
        Store.User user = login("13500000503");
        // The app's own camera drawable serves as photo bytes; the store keeps two copies under
        // separate keys.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/camera.png"));
        String photo1 = store.addImage(png), photo2 = store.addImage(png);
        Store.Order order = store.addOrder(user, JsonParser.parseString("{goodsname:'钢材',weight:'12.5',isovervolume:'1',"
                + "goodslong:'8',goodswidth:'2.4',goodsheight:'3',carlong:'3',cartype:'1,2',carCount:'2',mark:'轻放',"
                + "isneedreceipt:'1',isNeedInvoice:'2',inventory:['" + photo1 + "','" + photo2 + "'],"
                + "loadgoodstime:'2026-05-03 06:00:00',loadgoodstime2:'2026-05-03 12:00:00',"
                + "unloadgoodstime:'2026-05-04 18:00:00',unloadgoodstime2:'2026-05-05 06:00:00',"
                + "loadAddrs:[" + address("320000", "320100", "320106", "中山路1号") + "," + address("320000", "320500", "320508", "人民路3号")
                + "],orderAddrs:[" + address("330000", "330100", "330106", "文三路2号") + "]}").getAsJsonObject());
        Store.Quote quote = store.addQuote(order.id, "3500", "9.6米", "高栏", "南京", "杭州");
        store.addContract(quote.id, "HT0503", "http://app.shipper.example/contract/HT0503.png", "200");
        store.addWaybill(quote.id, "YD0503", "苏A50503", "南京市鼓楼区", "杭州市西湖区");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackertDetailActivity.class).putExtra("id", String.valueOf(order.id));
        final PackertDetailActivity detail = Robolectric.buildActivity(PackertDetailActivity.class, intent).setup().get();
        final ListView loads = (ListView) detail.findViewById(R.id.into_packert);
        // The detail loads asynchronously, so the test waits until both load addresses are bound.
        await(() -> loads.getAdapter().getCount() == 2);
        assertEquals("江苏省南京市鼓楼区中山路1号", text(loads.getAdapter().getView(0, null, loads), R.id.input_address));
        assertEquals("江苏省苏州市姑苏区人民路3号", text(loads.getAdapter().getView(1, null, loads), R.id.input_address));
        // Every load row carries the same label, the second one included.
        assertEquals("装货地", text(loads.getAdapter().getView(1, null, loads), R.id.adress));
        ListView unloads = (ListView) detail.findViewById(R.id.load_packert);
        assertEquals(1, unloads.getAdapter().getCount());
        assertEquals("浙江省杭州市西湖区文三路2号", text(unloads.getAdapter().getView(0, null, unloads), R.id.input_address));
        // The end of each time window is shown shortened to month, day and time after a separator.
        // carlong 3 shows as 9.6 and cartype "1,2" as 平板,高栏.
        assertEquals("钢材|12.5|8|2.4|3|2026-05-03 06:00:00 ─05-03 12:00|2026-05-04 18:00:00 ─05-05 06:00|9.6|平板,高栏|2|轻放",
                texts(detail, R.id.name, R.id.weight_text, R.id.longd, R.id.with, R.id.height, R.id.into_time_text,
                        R.id.upload_time_text, R.id.car_long_text, R.id.car_type_text, R.id.num, R.id.content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.select_show).getVisibility());
        assertEquals(R.drawable.button_right, shadowOf(detail.findViewById(R.id.order_select).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.button_left, shadowOf(detail.findViewById(R.id.pickert_selelct).getBackground()).getCreatedFromResId());

        GridView photos = (GridView) detail.findViewById(R.id.gridview);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 0);
        intent = started(detail);
        assertEquals(ImageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The image URL passed on is the image service path followed by the stored key of the
        // tapped photo, here the second one.
        assertEquals("http://app.freight-api.example/v10/qncloud/img/" + photo2, intent.getStringExtra("image_url"));
        final ImageDetailsActivity image = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        // The loading indicator hides once the image request is done. The drawable must then be
        // something other than the error icon.
        await(() -> image.findViewById(R.id.loading_img).getVisibility() == View.GONE);
        assertNotEquals(R.drawable.icon_error, shadowOf(((ImageView) image.findViewById(R.id.img_detail)).getDrawable()).getCreatedFromResId());

        // The menu entry ids are looked up by name with getIdentifier. The names are used exactly
        // as the layout spells them.
        String[] entries = {"agreenebt", "baidu", "price"};
        Class<?>[] opens = {WebviewPagerActivity.class, BaiduMapActivity.class, PriceDetailActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each pass reopens the popup before tapping one entry, since the previous tap started
            // an activity from it.
            detail.findViewById(R.id.pop_up).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(detail.getResources().getIdentifier(entries[i], "id", detail.getPackageName())).performClick();
            intent = started(detail);
            assertEquals(opens[i].getName(), intent.getComponent().getClassName());
        }
        // Only the last intent, the one for the quote screen, is checked for the order id.
        assertEquals(String.valueOf(order.id), intent.getStringExtra("id"));
    }

    @Test
    public void aRowReusedForAnOrderOrAddressWithoutSomeFieldsShowsNoneOfTheOneBefore() throws Exception {
        Store.User user = login("13500000507");
        order(user, "钢材", "200");
        // This order has no goods fields, and its first load address is an empty object, so
        // neither a list row nor an address row has anything to bind for it.
        Store.Order sparse = server.store().addOrder(user, JsonParser.parseString("{loadAddrs:[{},"
                + address("320000", "320100", "320106", "中山路1号") + "]}").getAsJsonObject());
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final PullToRefreshListView going = page(activity.getSupportFragmentManager(), (ViewPager) activity.findViewById(R.id.pager), 0);
        await(() -> rows(going) == 2);
        ListView list = going.getRefreshableView();
        // Orders come newest first, so row 0 is the sparse order. Row 1's filled view is passed in
        // as the convert view, and none of the values bound for 钢材 may remain.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), row(going, 1), list);
        assertEquals("", texts(row, R.id.start, R.id.end, R.id.name_text, R.id.content));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackertDetailActivity.class).putExtra("id", String.valueOf(sparse.id));
        PackertDetailActivity detail = Robolectric.buildActivity(PackertDetailActivity.class, intent).setup().get();
        final ListView loads = (ListView) detail.findViewById(R.id.into_packert);
        await(() -> loads.getAdapter().getCount() == 2);
        // Row 1's filled address view is reused for row 0's empty address, and its text must come
        // back empty.
        assertEquals("", text(loads.getAdapter().getView(0, loads.getAdapter().getView(1, null, loads), loads), R.id.input_address));
    }

    /**
     * The id is optional: with one, the form is for ordering again from that order; without one it
     * opens blank.
     */
    private static SendPackertActivity openForm(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPackertActivity.class);
        if (id != null) {
            intent.putExtra("id", id);
        }
        final SendPackertActivity form = Robolectric.buildActivity(SendPackertActivity.class, intent).setup().get();
        // The car length picker needs the dictionaries loaded (tapping earlier opens nothing).
        await(() -> ReflectionHelpers.getField(form, "carlonglist") != null && ReflectionHelpers.getField(form, "cartypelist") != null);
        return form;
    }

    /**
     * The position is passed as both the position and the row id.
     */
    private static void click(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Matches on String.valueOf of each adapter item and taps the first one equal to the label. It
     * fails the test when no item matches rather than tapping nothing.
     */
    private static void click(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(label)) {
                click(list, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Collects ListViews depth-first in child order, which is also the left-to-right column order
     * that pick relies on. A ListView's own children are not searched.
     */
    private static List<ListView> columns(View view, List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                columns(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Picks one label in each column of the picker dialog that the click opened, then confirms. */
    private static void pick(View opener, String... labels) {
        // The click must open a dialog, since the latest dialog is the one used. Label i goes to
        // column i, so there must be no more labels than columns.
        opener.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> columns = columns(picker.getWindow().getDecorView(), new ArrayList<ListView>());
        for (int i = 0; i < labels.length; i++) {
            click(columns.get(i), labels[i]);
        }
        picker.findViewById(R.id.next).performClick();
    }

    /** Taps the form's address row: AddRouteLineActivity picks the region and takes the detail. */
    private static void address(SendPackertActivity form, int list, int row, String[] region, String detail) {
        // The tap on an address row starts AddRouteLineActivity for a result, and that request is
        // captured here.
        click((ListView) form.findViewById(list), row);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddRouteLineActivity.class.getName(), request.intent.getComponent().getClassName());
        AddRouteLineActivity route = Robolectric.buildActivity(AddRouteLineActivity.class, request.intent).setup().get();
        pick(route.findViewById(R.id.start_adress), region);
        // The region dialog's title depends on whether a load row or an unload row was tapped.
        assertEquals(list == R.id.into_packert ? "装货区域" : "卸货区域", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        ((EditText) route.findViewById(R.id.end_adress_text)).setText(detail);
        route.findViewById(R.id.click_menu).performClick();
        // Hands the route screen's result intent back to the form as an OK result for the captured
        // request, as the system would on return.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(route).getResultIntent());
    }

    /** Adds a photo the way the gallery answers: a content Uri the resolver serves. */
    private static void addPhoto(SendPackertActivity form, final byte[] png, int n) throws Exception {
        final GridView grid = (GridView) form.findViewById(R.id.gridview);
        // The cell count is taken before the pick so the wait below can spot the one new cell.
        final int cells = grid.getAdapter().getCount();
        form.findViewById(R.id.clck).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // n makes each Uri distinct, so several photos can be added with the same bytes.
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> grid.getAdapter().getCount() == cells + 1);
    }

    @Test
    public void placingAnOrderSendsTheFormWithItsAddressesPickersAndPhotos() throws Exception {
        final Store store = server.store();
        final Store.User user = login("13500000504");
        // Storage permission is granted up front, before the photo picks that follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final SendPackertActivity form = openForm(null);
        address(form, R.id.into_packert, 0, new String[]{"江苏省", "南京市", "鼓楼区"}, "中山路1号");
        address(form, R.id.load_packert, 0, new String[]{"浙江省", "杭州市", "西湖区"}, "文三路2号");
        // Adds a second unload row, which the next call fills in.
        form.findViewById(R.id.upload).performClick();
        address(form, R.id.load_packert, 1, new String[]{"浙江省", "宁波市", "鄞州区"}, "天童路5号");
        ListView unloadRows = (ListView) form.findViewById(R.id.load_packert);
        assertEquals("浙江省宁波市鄞州区天童路5号", text(unloadRows.getAdapter().getView(1, null, unloadRows), R.id.input_address));

        ((EditText) form.findViewById(R.id.text)).setText("钢材");
        ((EditText) form.findViewById(R.id.input_weight)).setText("12.5");
        form.findViewById(R.id.select_three).performClick();
        ((EditText) form.findViewById(R.id.longd)).setText("8");
        ((EditText) form.findViewById(R.id.with)).setText("2.4");
        ((EditText) form.findViewById(R.id.height)).setText("3");
        // The 9.6 label is stored as carlong 3, as the fields check below shows.
        pick(form.findViewById(R.id.car_layout), "9.6");
        form.findViewById(R.id.selelct_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        GridView typeGrid = (GridView) types.findViewById(R.id.gridview);
        // Grid positions 1 and 2 give the labels 高栏,厢式 and are stored as cartype "2,3".
        click(typeGrid, 1);
        click(typeGrid, 2);
        types.findViewById(R.id.next).performClick();
        assertEquals("高栏,厢式", text(form, R.id.type_text));
        // One tap raises the car count to 2, the stored carCount.
        form.findViewById(R.id.add).performClick();
        pick(form.findViewById(R.id.up_time), "2026年05月", "03日", "06:00-12:00");
        // The overnight slot ends on the next day: 18:00 on the fourth through 06:00 on the fifth,
        // as the stored unload times show.
        pick(form.findViewById(R.id.load_time_layout), "2026年05月", "04日", "18:00-次日06:00");
        assertEquals("2026年05月04日 18:00-次日06:00", text(form, R.id.load_time_text));
        form.findViewById(R.id.order_select).performClick();
        ((EditText) form.findViewById(R.id.mark)).setText("轻放");
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/camera.png"));
        addPhoto(form, png, 1);
        addPhoto(form, png, 2);
        addPhoto(form, png, 3);
        GridView photos = (GridView) form.findViewById(R.id.gridview);
        // Tapping a photo cell removes a photo: after three adds the grid ends at three cells, and
        // the order stores two images.
        click(photos, 1);
        assertEquals(3, photos.getAdapter().getCount());

        form.findViewById(R.id.update_info).performClick();
        // The form finishes once the server has accepted the order.
        await(() -> store.orders(user, null).size() == 1 && form.isFinishing());
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        Store.Order order = store.orders(user, Store.Order.GOING).get(0);
        assertEquals("钢材|12.5|1|8|2.4|3|3|2,3|2|1|2|轻放", fields(order, "goodsname", "weight", "isovervolume", "goodslong",
                "goodswidth", "goodsheight", "carlong", "cartype", "carCount", "isneedreceipt", "isNeedInvoice", "mark"));
        assertEquals("2026-05-03 06:00:00|2026-05-03 12:00:00|2026-05-04 18:00:00|2026-05-05 06:00:00",
                fields(order, "loadgoodstime", "loadgoodstime2", "unloadgoodstime", "unloadgoodstime2"));
        JsonArray loads = order.json.getAsJsonArray("loadAddrs"), unloads = order.json.getAsJsonArray("orderAddrs");
        assertEquals(1, loads.size());
        // The stored load address keeps the county code and the full address built from the region
        // names plus the street detail.
        assertEquals("320106 江苏省南京市鼓楼区中山路1号", loads.get(0).getAsJsonObject().get("countyCode").getAsString() + " "
                + loads.get(0).getAsJsonObject().get("alladdr").getAsString());
        assertEquals(2, unloads.size());
        assertEquals("浙江省宁波市鄞州区天童路5号", unloads.get(1).getAsJsonObject().get("alladdr").getAsString());
        assertEquals(2, order.json.getAsJsonArray("inventory").size());
        for (JsonElement seq : order.json.getAsJsonArray("inventory")) {
            assertTrue(store.image(seq.getAsString()).length > 0);
        }
    }

    @Test
    public void eachMissingFieldShowsItsMessageAndSendsNothing() throws Exception {
        Store.User user = login("13500000505");
        SendPackertActivity form = openForm(null);
        // Each tap reports only the first missing field in the order checked: goods name, weight,
        // load time, unload time, then car length.
        form.findViewById(R.id.update_info).performClick();
        assertEquals("货物名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.text)).setText("钢材");
        form.findViewById(R.id.update_info).performClick();
        assertEquals("货物重量不能为空", ShadowToast.getTextOfLatestToast());
        EditText weight = (EditText) form.findViewById(R.id.input_weight);
        // A point typed into the empty weight field, followed by 5, is kept as ".5".
        weight.getText().append(".");
        weight.getText().append("5");
        assertEquals(".5", weight.getText().toString());
        weight.setText("12");
        form.findViewById(R.id.update_info).performClick();
        assertEquals("装货时间不能为空", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.up_time), "2026年05月", "03日", "06:00-12:00");
        form.findViewById(R.id.update_info).performClick();
        assertEquals("卸货时间不能为空", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.load_time_layout), "2026年05月", "04日", "12:00-18:00");
        form.findViewById(R.id.update_info).performClick();
        assertEquals("车长不能为空", ShadowToast.getTextOfLatestToast());
        // Runs any queued work before checking that the form stayed open and the store holds no
        // order.
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertTrue(server.store().orders(user, null).isEmpty());
    }

    @Test
    public void theCarLengthOpensNothingWithoutItsList() throws Exception {
        // nobody is signed in, so the server refuses the car lengths
        SendPackertActivity form = Robolectric.buildActivity(SendPackertActivity.class).setup().get();
        // The car length dictionary never loaded, so the tap shows no picker and leaves the text
        // empty.
        form.findViewById(R.id.car_layout).performClick();
        assertEquals("", text(form, R.id.car_long_text));
        assertFalse(form.isFinishing());
    }

    @Test
    public void orderingAgainFillsTheFormFromTheOrderAndSendsANewOne() throws Exception {
        final Store store = server.store();
        final Store.User user = login("13500000506");
        // The old order has two unload addresses, a carlong of 4 and a cartype of "1", which the
        // form must show and send on again.
        Store.Order old = store.addOrder(user, JsonParser.parseString("{goodsname:'木材',weight:'20',isovervolume:'2',carlong:'4',"
                + "cartype:'1',carCount:'3',mark:'防雨',isneedreceipt:'2',isNeedInvoice:'1',loadAddrs:["
                + address("370000", "370200", "370202", "香港路8号") + "],orderAddrs:[" + address("320000", "320500", "320583", "前进路6号")
                + "," + address("320000", "320100", "320115", "双龙大道9号") + "]}").getAsJsonObject());
        old.status = "500";
        final SendPackertActivity form = openForm(String.valueOf(old.id));
        final ListView unloads = (ListView) form.findViewById(R.id.load_packert);
        // The form fills asynchronously, so the test waits for both the unload rows and the goods
        // name.
        await(() -> unloads.getAdapter().getCount() == 2 && "木材".equals(text(form, R.id.name)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.name).getVisibility());
        // carlong 4 shows as 13 and cartype "1" as 平板.
        assertEquals("20|13|平板|防雨", texts(form, R.id.input_weight, R.id.car_long_text, R.id.type_text, R.id.mark));
        assertEquals("江苏省南京市江宁区双龙大道9号", text(unloads.getAdapter().getView(1, null, unloads), R.id.input_address));

        // On a form for ordering again, tapping an unload row opens a dialog of addresses to
        // choose from rather than starting the route screen.
        click(unloads, 0);
        Dialog common = ShadowDialog.getLatestDialog();
        ListView addresses = (ListView) common.findViewById(R.id.gridview);
        assertEquals(2, addresses.getAdapter().getCount());
        // Confirming with no address chosen shows a toast and keeps the dialog open.
        common.findViewById(R.id.next).performClick();
        assertEquals("没有选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(common.isShowing());
        // Choosing the second address replaces unload row 0 with it.
        click(addresses, 1);
        common.findViewById(R.id.next).performClick();
        assertEquals("江苏省南京市江宁区双龙大道9号", text(unloads.getAdapter().getView(0, null, unloads), R.id.input_address));
        pick(form.findViewById(R.id.up_time), "2026年06月", "01日", "12:00-18:00");
        pick(form.findViewById(R.id.load_time_layout), "2026年06月", "02日", "06:00-12:00");

        form.findViewById(R.id.update_info).performClick();
        await(() -> store.orders(user, null).size() == 2 && form.isFinishing());
        Store.Order again = store.orders(user, Store.Order.GOING).get(0);
        // Ordering again sends a new order; the old one stays in the store, so the user then has
        // two.
        assertNotEquals(old.id, again.id);
        assertEquals("木材|20|4|1|防雨|2|1|2026-06-01 12:00:00", fields(again, "goodsname", "weight", "carlong", "cartype",
                "mark", "isneedreceipt", "isNeedInvoice", "loadgoodstime"));
        assertEquals("山东省青岛市市南区香港路8号", again.json.getAsJsonArray("loadAddrs").get(0).getAsJsonObject().get("alladdr").getAsString());
        // Both unload addresses are now the same one, since row 0 took row 1's address.
        for (JsonElement unload : again.json.getAsJsonArray("orderAddrs")) {
            assertEquals("江苏省南京市江宁区双龙大道9号", unload.getAsJsonObject().get("alladdr").getAsString());
        }
    }
}
