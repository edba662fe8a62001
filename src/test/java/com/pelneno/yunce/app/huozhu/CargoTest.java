/*
 * Tests the shipper's cargo screens under Robolectric against the server held by ServerTest. It
 * covers posting cargo through the form's popups and date dialog, the form's validation, the paged
 * My Cargo list with refresh and deletion, the cargo detail with its orders, confirming a contract
 * and the countdown that follows, and tracking an order to receipt confirmation and the vehicle's
 * place log. Each test logs a user in through MessageTest, seeds the store through CargoApi, and
 * opens each following screen from the intent the earlier one started. Lists are read by building
 * row views from the adapter. Screens load asynchronously, so each test awaits one visible result
 * before asserting the rest.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.pelneno.yunce.app.huozhu.activity.AddCargoActivity;
import com.pelneno.yunce.app.huozhu.activity.CargoDetailsActivity;
import com.pelneno.yunce.app.huozhu.activity.ConfirmContractActivity;
import com.pelneno.yunce.app.huozhu.activity.MyCargoListActivity;
import com.pelneno.yunce.app.huozhu.activity.OrderDetailsActivity;
import com.pelneno.yunce.app.huozhu.activity.VehicleLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CargoApi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CargoTest extends ServerTest {
    // region codes of assets/city.json
    private static final String JIANGSU = "320000", NANJING = "320100", ZHEJIANG = "330000", HANGZHOU = "330100";

    private static CargoApi cargo() {
        return CargoApi.of(server);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with a header or footer wrap their adapter. Unwrapping leaves only the data rows,
        // so counts and positions leave the footer out, while a plain adapter is returned as it
        // is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListView list, int i) {
        // The view is built fresh from the adapter, not taken from the list's children. Rows off
        // screen can be read this way, and clicks on it run the adapter's listeners.
        return rows(list).getView(i, null, list);
    }

    /** Taps the item of the list in the latest popup. */
    private static void pick(int listId, int position) {
        // The popup must be the one just opened. The list id picks among its lists: the area popup
        // holds three, one each for province, city and town.
        ListView list = latestPopup().getContentView().findViewById(listId);
        list.performItemClick(null, position, position);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static MyCargoListActivity myCargo() throws Exception {
        return Robolectric.buildActivity(MyCargoListActivity.class).setup().get();
    }

    @Test
    public void postCargoFromMyCargo() throws Exception {
        MessageTest.logIn("13600000801");
        BDLocation here = new BDLocation();
        here.setProvince("浙江省");
        here.setCity("杭州市");
        // The province and city of the user's location are what prefill the start address below.
        AppContext.getInstance().setUserLocation(here);
        // With state 2 stored, the publish button opens the form.
        AppContext.getInstance().sharedPreference.edit().putInt("UserAuthenticationState", 2).commit();
        ActivityController<MyCargoListActivity> listController = Robolectric.buildActivity(MyCargoListActivity.class).setup();
        MyCargoListActivity list = listController.get();
        ListView cargoList = list.findViewById(R.id.my_cargo_list);
        // The user has no cargo yet, so the list ends up hidden.
        await(() -> cargoList.getVisibility() == View.GONE);
        list.findViewById(R.id.pub_cargo_btn).performClick();
        Intent open = started(list);
        // Pausing and stopping the list lets restart below play the return to it, and that return
        // is what reloads it.
        listController.pause().stop();
        AddCargoActivity form = Robolectric.buildActivity(AddCargoActivity.class, open).setup().get();
        View root = form.getWindow().getDecorView();
        assertEquals("浙江省杭州市", text(root, R.id.cargo_start_address));

        root.findViewById(R.id.select_cargo_type_layout).performClick();
        // Item 1 of the type list is 机械设备. Picking it also closes the popup, as the next check
        // shows.
        pick(R.id.select_type_list, 1);
        assertEquals("机械设备", text(root, R.id.cargo_type));
        assertFalse(latestPopup().isShowing());
        type(root, R.id.cargo_title, "机床");
        root.findViewById(R.id.cargo_start_address_layout).performClick();
        // Accepting the area popup untouched keeps the preset province and city and adds the town
        // the popup had selected.
        latestPopup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        assertEquals("浙江省杭州市上城区", text(root, R.id.cargo_start_address));
        root.findViewById(R.id.cargo_end_address_layout).performClick();
        // Positions 3, 1 and 2 of the province, city and town lists give 广东省, 深圳市 and 南山区.
        pick(R.id.area_province_list, 3);
        pick(R.id.area_city_list, 1);
        pick(R.id.area_town_list, 2);
        latestPopup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        assertEquals("广东省深圳市南山区", text(root, R.id.cargo_end_address));
        type(root, R.id.cargo_amount, "20");
        type(root, R.id.cargo_volume, "35");
        root.findViewById(R.id.cargo_bid_end_time_layout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 is January and the field reads 2030-01-15.
        // The text is awaited because it may be set after the click returns.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(root, R.id.cargo_bid_end_time).equals("2030-01-15"));
        root.findViewById(R.id.select_cargo_carRequired_layout).performClick();
        pick(R.id.select_type_list, 3);
        assertEquals("冷藏车", text(root, R.id.cargo_carRequired));
        type(root, R.id.cargo_car_length, "9.6");
        // The extra-information section stays hidden until split_button is tapped.
        assertEquals(View.GONE, root.findViewById(R.id.cargo_other_inof_layout).getVisibility());
        root.findViewById(R.id.split_button).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cargo_other_inof_layout).getVisibility());
        type(root, R.id.cargo_other_info, "怕潮");

        root.findViewById(R.id.add_cargo_ok).performClick();
        await(form::isFinishing);
        assertEquals("货源信息发布成功！", ShadowToast.getTextOfLatestToast());
        // back on the list, which reloads
        listController.restart().start().resume();
        await(() -> cargoList.getAdapter() != null && rows(cargoList).getCount() == 1);
        View row = row(cargoList, 0);
        assertEquals("浙江省杭州市到广东省深圳市", text(row, R.id.show_address_text));
        // The row joins type, title, amount with 吨 and volume with 立方, separated by Chinese
        // commas.
        assertEquals("机械设备，机床，20吨，35立方", text(row, R.id.cargo_info));
        assertEquals("等待客服受理", text(row, R.id.order_cargo_state));
        row.findViewById(R.id.cargo_info_layout).performClick();
        // Tapping the row makes the list start the detail, and started(list) reads that intent.
        CargoDetailsActivity detail = Robolectric.buildActivity(CargoDetailsActivity.class, started(list)).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        // The detail fills in after its request returns; car type and length show as "冷藏车 9.6米".
        await(() -> text(detailRoot, R.id.carinfo_text).equals("冷藏车 9.6米"));
        assertEquals("浙江省杭州市上城区", text(detailRoot, R.id.quhuo_dizhi_text));
        assertEquals("广东省深圳市南山区", text(detailRoot, R.id.songhuo_dizhi_text));
        assertEquals("怕潮", text(detailRoot, R.id.otherinfo_text));
    }

    @Test
    public void theValidatorRefusesAnEmptyTitle() throws Exception {
        MessageTest.logIn("13600000802");
        AddCargoActivity form = Robolectric.buildActivity(AddCargoActivity.class).setup().get();
        View root = form.getWindow().getDecorView();
        // Without a stored user location the start address starts out empty.
        assertEquals("", text(root, R.id.cargo_start_address));
        root.findViewById(R.id.select_cargo_type_layout).performClick();
        pick(R.id.select_type_list, 0);
        root.findViewById(R.id.cargo_start_address_layout).performClick();
        latestPopup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        root.findViewById(R.id.cargo_end_address_layout).performClick();
        latestPopup().getContentView().findViewById(R.id.area_ok_btn).performClick();
        type(root, R.id.cargo_amount, "20");
        // Type, both addresses and the amount are filled, so the empty title is what gets refused.
        root.findViewById(R.id.add_cargo_ok).performClick();
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        MyCargoListActivity list = myCargo();
        ListView cargoList = list.findViewById(R.id.my_cargo_list);
        // The list stays hidden, so the refused form posted nothing.
        await(() -> cargoList.getVisibility() == View.GONE);
    }

    @Test
    public void myCargoPagesRefreshesOpensAndDeletes() throws Exception {
        Store.User user = MessageTest.logIn("13600000803");
        CargoApi.Cargo first = cargo().addCargo(user, "3181", "货物1", "10", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        CargoApi.CargoOrder taken = cargo().addCargoOrder(first, "10", "3199");
        cargo().takeOrder(taken, "苏A12345", "3199", "9.6");
        // Status 2 and a start time of now make the first cargo a served one, which shows the
        // countdown on its row.
        first.status = 2;
        first.startTime = new java.util.Date();
        CargoApi.Cargo eleventh = null;
        // The first cargo is the oldest. The loop adds 货物2 to 货物11, and eleventh ends up holding
        // 货物11. 货物12 below is the newest, with 12 cargo in all.
        for (int i = 2; i <= 11; i++) {
            eleventh = cargo().addCargo(user, "3181", "货物" + i, "10", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        }
        CargoApi.Cargo toSign = cargo().addCargo(user, "3170", "货物12", "5", ZHEJIANG, HANGZHOU, JIANGSU, NANJING);
        cargo().offerContract(toSign, "800", "<p>合同</p>");
        MyCargoListActivity list = myCargo();
        ListView cargoList = list.findViewById(R.id.my_cargo_list);
        // The first page shows 10 rows, 货物12 down to 货物3.
        await(() -> cargoList.getAdapter() != null && rows(cargoList).getCount() == 10);

        // the newest: to sign
        View signRow = row(cargoList, 0);
        assertEquals(View.VISIBLE, signRow.findViewById(R.id.confirm_contract_layout).getVisibility());
        signRow.findViewById(R.id.confirm_contract_but).performClick();
        // The contract button passes the whole Cargo bean under "cargoDetail".
        assertEquals(toSign.id, ((com.pelneno.yunce.app.huozhu.bean.Cargo) started(list).getSerializableExtra("cargoDetail")).getId());

        // the footer loads the second page: the oldest, served, with its taken order
        MessageTest.footer(cargoList).performClick();
        // The second page adds 货物2 and the first cargo, which makes 12. Row 11 is the oldest, the
        // served one.
        await(() -> rows(cargoList).getCount() == 12);
        View servedRow = row(cargoList, 11);
        assertEquals("正在为您服务", text(servedRow, R.id.order_cargo_state));
        assertEquals(View.VISIBLE, servedRow.findViewById(R.id.djs_layout).getVisibility());
        assertEquals("5", text(servedRow, R.id.hour_two_text));
        ((ViewGroup) servedRow.findViewById(R.id.order_list_layout)).getChildAt(0).performClick();
        Intent order = started(list);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(taken.id, order.getLongExtra("cargoId", 0));
        assertEquals("运单1", order.getStringExtra("xulie"));
        servedRow.findViewById(R.id.cargo_info_layout).performClick();
        assertEquals(first.id, started(list).getLongExtra("cargoId", 0));

        // pull to refresh: page 1 again, with what came meanwhile
        cargo().addCargo(user, "3181", "新货", "1", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        MessageTest.pullDown(cargoList);
        // Pull to refresh loads the first page again, 10 rows now headed by 新货. That gives rows
        // 新货, 货物12, 货物11, 货物10 and so on down the list.
        await(() -> rows(cargoList).getCount() == 10 && text(row(cargoList, 0), R.id.cargo_info).contains("新货"));

        // delete asks, and the server forgets the cargo
        View waiting = row(cargoList, 2);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.delete_cargo_layout).getVisibility());
        waiting.findViewById(R.id.del_cargo_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows(cargoList).getCount() == 9);
        assertTrue(text(row(cargoList, 2), R.id.cargo_info).contains("货物10"));
        assertTrue(eleventh.deleted);

        // two deletions confirmed before the first reply: each removes its own row
        for (View doomed : new View[]{row(cargoList, 2), row(cargoList, 3)}) {
            doomed.findViewById(R.id.del_cargo_btn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        await(() -> rows(cargoList).getCount() == 7);
        assertTrue(text(row(cargoList, 2), R.id.cargo_info).contains("货物8"));
    }

    @Test
    public void deletingTheLastCargoReloadsTheList() throws Exception {
        Store.User user = MessageTest.logIn("13600000804");
        CargoApi.Cargo only = cargo().addCargo(user, "3181", "唯一", "3", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        MyCargoListActivity list = myCargo();
        ListView cargoList = list.findViewById(R.id.my_cargo_list);
        await(() -> cargoList.getAdapter() != null && rows(cargoList).getCount() == 1);
        row(cargoList, 0).findViewById(R.id.del_cargo_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the only row leads to a reload, and the now empty list is hidden.
        await(() -> only.deleted);
        await(() -> cargoList.getVisibility() == View.GONE);
    }

    @Test
    public void cargoDetailShowsItsOrdersAndDeletes() throws Exception {
        Store.User user = MessageTest.logIn("13600000805");
        CargoApi.Cargo c = cargo().addCargo(user, "3181", "钢管", "20", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        c.volume = "35";
        c.startTown = "320102";
        c.startAddress = "中山路1号";
        c.carRequired = "3199";
        c.carLength = "9.6";
        CargoApi.CargoOrder finding = cargo().addCargoOrder(c, "8", "3199");
        finding.viewCount = 3;
        CargoApi.CargoOrder taken = cargo().addCargoOrder(c, "12", "3199");
        taken.viewCount = 5;
        cargo().takeOrder(taken, "苏A00001", "3199", "9.6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailsActivity.class).putExtra("cargoId", c.id);
        ActivityController<CargoDetailsActivity> controller = Robolectric.buildActivity(CargoDetailsActivity.class, intent).setup();
        CargoDetailsActivity detail = controller.get();
        await(() -> text(detail.getWindow().getDecorView(), R.id.cargo_how_much_look_text).equals("已有8人感兴趣"));
        View root = detail.getWindow().getDecorView();
        assertEquals("江苏省南京市到浙江省杭州市", text(root, R.id.show_address_text));
        assertEquals("普货，钢管，20吨，35立方", text(root, R.id.cargo_info_text));
        // The cargo was added moments ago, so its time reads 刚刚.
        assertEquals("发布于刚刚", text(root, R.id.cargo_add_time_text));
        // The pick-up address joins the province, city and town named from their codes with the
        // street address.
        assertEquals("江苏省南京市玄武区中山路1号", text(root, R.id.quhuo_dizhi_text));
        assertEquals("暂无报价", text(root, R.id.jiage_text));
        assertEquals("厢式车 9.6米", text(root, R.id.carinfo_text));
        // There is no other information, so its tab is hidden. There is no countdown either,
        // because the cargo is not yet being served.
        assertEquals(View.GONE, root.findViewById(R.id.otherinfo_tab).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.djs_layout).getVisibility());
        ListView orders = root.findViewById(R.id.cargo_order_list);
        // Orders are listed in the order they were added: the one still looking for a car first,
        // the taken one second.
        assertEquals("正在找车", text(row(orders, 0), R.id.cargo_status_mark_text));
        View takenRow = row(orders, 1);
        assertEquals("运单生成", text(takenRow, R.id.cargo_status_mark_text));
        takenRow.performClick();
        Intent order = started(detail);
        assertEquals(taken.id, order.getLongExtra("cargoId", 0));
        // The title numbers orders by their position from 1, so the second row gets 运单2.
        assertEquals("运单2", order.getStringExtra("xulie"));

        // back from another screen, delete still works
        controller.pause().stop().restart().start().resume();
        assertTrue(root.findViewById(R.id.delete_cargo_btn).isEnabled());
        root.findViewById(R.id.delete_cargo_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A confirmed delete finishes the detail and marks the cargo deleted in the store.
        await(detail::isFinishing);
        assertTrue(c.deleted);
    }

    @Test
    public void aCargoWithoutATypeStillShowsItsDetail() throws Exception {
        Store.User user = MessageTest.logIn("13600000808");
        CargoApi.Cargo c = cargo().addCargo(user, null, "杂货", "5", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailsActivity.class).putExtra("cargoId", c.id);
        CargoDetailsActivity detail = Robolectric.buildActivity(CargoDetailsActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> text(root, R.id.dunwei_text).equals("5吨"));
        assertEquals("江苏省南京市到浙江省杭州市", text(root, R.id.show_address_text));
        // With no type, the info text still ends with the title and the amount.
        assertTrue(text(root, R.id.cargo_info_text).endsWith("杂货，5吨"));
    }

    @Test
    public void confirmTheContractThenTheServiceCountsDown() throws Exception {
        Store.User user = MessageTest.logIn("13600000806");
        CargoApi.Cargo c = cargo().addCargo(user, "3168", "水泥", "30", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        cargo().addCargoOrder(c, "10", "3202");
        // An order with no car type is shown as 不限车型.
        cargo().addCargoOrder(c, "20", null);
        cargo().offerContract(c, "1200", "<p>物流协议</p>");
        MyCargoListActivity list = myCargo();
        ListView cargoList = list.findViewById(R.id.my_cargo_list);
        await(() -> cargoList.getAdapter() != null && rows(cargoList).getCount() == 1);
        row(cargoList, 0).findViewById(R.id.cargo_info_layout).performClick();
        ConfirmContractActivity contract = Robolectric.buildActivity(ConfirmContractActivity.class, started(list)).setup().get();
        View root = contract.getWindow().getDecorView();
        assertEquals("￥1200", text(root, R.id.zong_jiage_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.hetong_layout).getVisibility());
        ListView orders = root.findViewById(R.id.cargo_order_list);
        assertEquals("冷藏车", text(row(orders, 0), R.id.car_leixing_text));
        assertEquals("20吨", text(row(orders, 1), R.id.cargo_dunwei_text));
        assertEquals("不限车型", text(row(orders, 1), R.id.car_leixing_text));
        View agree = root.findViewById(R.id.im_ok_btn);
        // The agree button stays disabled until split_check is ticked.
        assertFalse(agree.isEnabled());
        root.findViewById(R.id.split_check).performClick();
        assertTrue(agree.isEnabled());
        agree.performClick();
        await(contract::isFinishing);
        assertEquals("您已同意物流协议", ShadowToast.getTextOfLatestToast());
        // Agreeing finishes the contract screen and moves the cargo to status 2 in the store.
        assertEquals(2, c.status);

        // the served cargo's detail counts down and opens the agreed contract by id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailsActivity.class).putExtra("cargoId", c.id);
        CargoDetailsActivity detail = Robolectric.buildActivity(CargoDetailsActivity.class, intent).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        // The countdown appears once the detail has loaded the served cargo.
        await(() -> detailRoot.findViewById(R.id.djs_layout).getVisibility() == View.VISIBLE);
        assertEquals("￥1200", text(detailRoot, R.id.jiage_text));
        assertEquals("5", text(detailRoot, R.id.hour_two_text));
        detailRoot.findViewById(R.id.look_contract_btn).performClick();
        ConfirmContractActivity agreed = Robolectric.buildActivity(ConfirmContractActivity.class, started(detail)).setup().get();
        View agreedRoot = agreed.getWindow().getDecorView();
        await(() -> text(agreedRoot, R.id.zong_jiage_text).equals("￥1200"));
        // Opened from the detail, the contract screen shows the agreed price with the action area
        // hidden.
        assertEquals(View.GONE, agreedRoot.findViewById(R.id.caozuo_layout).getVisibility());
    }

    @Test
    public void trackTheOrderConfirmItAndSeeWhereTheCarWas() throws Exception {
        Store.User user = MessageTest.logIn("13600000807");
        CargoApi.Cargo c = cargo().addCargo(user, "3181", "钢管", "20", JIANGSU, NANJING, ZHEJIANG, HANGZHOU);
        c.startAddress = "中山路1号";
        c.endAddress = "文三路2号";
        CargoApi.CargoOrder part = cargo().addCargoOrder(c, "20", "3202");
        part.specialStatement = "木箱包装";
        CargoApi.Order o = cargo().takeOrder(part, "苏A12345", "3199", "9.6");
        // The seeding gives the order a log entry, a place given only by region codes, a place
        // given as address text, and a delivery with a receipt image path and a note.
        cargo().log(o, "已装货出发");
        cargo().locate(o, null, JIANGSU, NANJING, "320102");
        cargo().locate(o, "杭州市西湖区文三路2号", null, null, null);
        cargo().deliver(o, "/receipt/" + o.id + ".jpg", "收货人已签字");

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailsActivity.class).putExtra("cargoId", c.id);
        CargoDetailsActivity detail = Robolectric.buildActivity(CargoDetailsActivity.class, detailIntent).setup().get();
        ListView parts = detail.findViewById(R.id.cargo_order_list);
        await(() -> parts.getAdapter() != null);
        row(parts, 0).performClick();
        OrderDetailsActivity tracking = Robolectric.buildActivity(OrderDetailsActivity.class, started(detail)).setup().get();
        View root = tracking.getWindow().getDecorView();
        // The header shows the plate followed by 已接单 once the order has loaded.
        await(() -> text(root, R.id.car_number_text).equals("苏A12345已接单"));
        assertEquals("运单1", text(root, R.id.title_text));
        assertEquals(o.orderId, text(root, R.id.order_number_text));
        assertEquals("待收货", text(root, R.id.order_status_mark_text));
        // Car type and length come from the taken order, 3199 showing as 厢式车. The requirement
        // below comes from the cargo order, 3202 showing as 冷藏车.
        assertEquals("厢式车 9.6米", text(root, R.id.car_info_text));
        assertEquals("江苏省南京市中山路1号", text(root, R.id.quhuo_di_text));
        assertEquals("浙江省杭州市文三路2号", text(root, R.id.songhuo_di_text));
        assertEquals("(20吨) 冷藏车", text(root, R.id.car_yaoqiu_text));
        assertEquals("木箱包装", text(root, R.id.package_text));
        // The order has been delivered, so the receipt section shows and the loading section is
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.load_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.huidan_layout).getVisibility());
        assertEquals("收货人已签字", text(root, R.id.huizhi_text));
        ListView log = root.findViewById(R.id.order_state_list);
        // The log lists the newest entry first: the delivery, then the logged message, then the
        // acceptance in row 2.
        assertEquals(3, rows(log).getCount());
        assertEquals("货物已送达，等待货主确认", text(row(log, 0), R.id.order_state_text));
        assertEquals("苏A12345已接单", text(row(log, 2), R.id.order_state_text));

        // 运单确认
        root.findViewById(R.id.vehicle_true_shouhuo_but).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming receipt turns the status to 交易完成, hides the button, puts the owner's
        // confirmation at the top of the log and moves the cargo to status 3.
        await(() -> text(root, R.id.order_status_mark_text).equals("交易完成"));
        assertEquals(View.GONE, root.findViewById(R.id.vehicle_true_shouhuo_but).getVisibility());
        assertEquals("货主已确认收货", text(row(log, 0), R.id.order_state_text));
        assertEquals(3, c.status);

        // the vehicle log
        root.findViewById(R.id.vehicle_location_but).performClick();
        VehicleLocationActivity places = Robolectric.buildActivity(VehicleLocationActivity.class, started(tracking)).setup().get();
        ListView placeList = places.findViewById(R.id.location_show_list);
        await(() -> placeList.getAdapter() != null);
        // Both places are listed, the newest first: the address text as it was given, and the
        // region-only place named from its codes.
        assertEquals(2, rows(placeList).getCount());
        assertEquals("杭州市西湖区文三路2号", text(row(placeList, 0), R.id.location_address_text));
        assertEquals("江苏省南京市玄武区", text(row(placeList, 1), R.id.location_address_text));
        assertEquals(View.GONE, places.findViewById(R.id.showNull).getVisibility());
    }
}
