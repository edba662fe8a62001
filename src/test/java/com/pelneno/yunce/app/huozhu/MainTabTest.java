/*
 * Tests of the main tab screen: which tab check_index selects, the unread badge and its cap, the
 * update prompt, dialing, and the exit prompt. They also check that confirming a transport
 * contract leads back to the order tab. main builds MainActivity with a chosen check_index, and
 * tabScreen reads which activity class the shown tab names. Unread counts and contracts come from
 * the shared stub server, seeded through Store, VersionApi and CargoApi.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.activity.AddCargoActivity;
import com.pelneno.yunce.app.huozhu.activity.ContractActivity;
import com.pelneno.yunce.app.huozhu.activity.InsureActivity;
import com.pelneno.yunce.app.huozhu.activity.MainActivity;
import com.pelneno.yunce.app.huozhu.activity.MessageActivity;
import com.pelneno.yunce.app.huozhu.activity.MyCargoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubserver.CargoApi;
import stubserver.Store;
import stubserver.VersionApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest extends ServerTest {

    /**
     * check_index picks the starting tab: 0 shows the add-cargo screen and 1 the insurance screen,
     * as the tests assert.
     */
    private static MainActivity main(int checkIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("check_index", checkIndex);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The screen of the shown tab (Robolectric's TabHost keeps the tabs' intents and starts no activity). */
    private static String tabScreen(MainActivity main) {
        // Shadow.extract turns the current TabSpec into its shadow, whose content intent names the
        // tab's activity class.
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(main.getTabHost()).getCurrentTabSpec());
        return tab.getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void theTabScreenPicksItsTabCountsUnreadDialsOffersTheUpdateAndAsksToExit() throws Exception {
        Store.User user = MessageTest.logIn("13300000911");
        // Two unread messages of types 3 and 1 both count toward the badge, so it reads "2".
        Store.Message first = server.store().addMessage(user, 3, "通知1", "内容");
        Store.Message second = server.store().addMessage(user, 1, "通知2", "内容");
        // Releasing version "26" makes the server's version newer, which brings up the update
        // dialog.
        VersionApi.of(server).release("26", "http://app.server.example/apk/upgrade.apk");
        MainActivity main = main(1);
        assertTrue(((RadioButton) main.findViewById(R.id.insure_menu_btn)).isChecked());
        assertEquals(InsureActivity.class.getName(), tabScreen(main));

        // the server has a newer version than the app's 25
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Accepting the update starts an ACTION_VIEW intent for the released download link,
        // instead of downloading inside the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = started(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.server.example/apk/upgrade.apk", download.getDataString());

        TextView badge = main.findViewById(R.id.unread_message);
        await(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        // Marking both messages read in the store and then sending the messagemark broadcast makes
        // the screen count again. With zero unread, the badge is hidden with GONE.
        first.read = true;
        second.read = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.messagemark"));
        await(() -> badge.getVisibility() == View.GONE);

        main.findViewById(R.id.order_menu_btn).performClick();
        assertEquals(MyCargoListActivity.class.getName(), tabScreen(main));
        main.findViewById(R.id.message_menu_btn).performClick();
        assertEquals(MessageActivity.class.getName(), tabScreen(main));
        // The order and message buttons switch tabs, but the call button leaves the tab alone and
        // starts ACTION_DIAL to the customer-service number.
        main.findViewById(R.id.call_menu_btn).performClick();
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.customer_service_phone), dial.getDataString());

        // Back asks to confirm the exit; only the positive button finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(main::isFinishing);
    }

    @Test
    public void aHundredUnreadShowAs99Plus() throws Exception {
        Store.User user = MessageTest.logIn("13300000912");
        // A hundred unread messages exceed two digits, so the badge is capped at "99+".
        for (int i = 0; i < 100; i++) {
            server.store().addMessage(user, 3, "通知" + i, "内容");
        }
        MainActivity main = main(0);
        assertEquals(AddCargoActivity.class.getName(), tabScreen(main));
        TextView badge = main.findViewById(R.id.unread_message);
        await(() -> "99+".equals(badge.getText().toString()));
    }

    @Test
    public void confirmingTheContractReturnsToTheOrderTab() throws Exception {
        Store.User user = MessageTest.logIn("13300000913");
        CargoApi cargo = CargoApi.of(server);
        // A cargo, an order on it, the order taken, then a contract offered: this chain leaves the
        // HTML in order.contract for the intent below.
        CargoApi.Cargo c = cargo.addCargo(user, "3181", "钢管", "20", "320000", "320100", "330000", "330100");
        CargoApi.Order order = cargo.takeOrder(cargo.addCargoOrder(c, "20", "3202"), "苏A54321", "3199", "9.6");
        cargo.offerOrderContract(order, "<p>运输合同</p>");
        // as the order list builds it for an order whose contract is to confirm
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractActivity.class)
                .putExtra("contractHtml", order.contract).putExtra("orderId", order.id).putExtra("boolContract", false);
        // With boolContract false, the contract still needs confirming: the page loads the HTML
        // through loadDataWithBaseURL and btn_ok is hidden.
        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
        WebView page = contract.findViewById(R.id.contract_info);
        assertEquals("<p>运输合同</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, contract.findViewById(R.id.btn_ok).getVisibility());
        // Confirming finishes the screen, shows "合同已确认" and sets the stub order's status to 8.
        contract.findViewById(R.id.btn_yes).performClick();
        await(contract::isFinishing);
        assertEquals("合同已确认", ShadowToast.getTextOfLatestToast());
        assertEquals(8, order.status);
        Intent back = started(contract);
        // The intent the contract screen started, fed into MainActivity, opens the order tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(MyCargoListActivity.class.getName(), tabScreen(main));
    }
}
