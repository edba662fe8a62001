/*
 * Hosts the app's main tabs (send, orders, insurance and messages), each an activity run inside a
 * TabHost and chosen by a radio button, plus a call button that dials customer service. onCreate
 * builds the tabs and selects one from the "check_index" extra. It then may start an update check,
 * requests the unread message count and registers a receiver for the
 * "android.intent.action.messagemark" broadcast, which MessageActivity sends after each successful
 * load. That receiver reruns the unread-count request so the badge follows messages being read,
 * and onDestroy unregisters it.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.widget.CancelDialog;
import com.pelneno.yunce.app.huozhu.widget.UpdateManager;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioButton orderMenuBtn;
    private RadioButton insureMenuBtn;
    private Intent insureIntent;
    private Intent orderIntent;
    private TabHost mainTabHost;
    private RadioButton callMenuBtn;
    private RadioButton sendMenuBtn;
    private Intent sendIntent;
    private RadioButton messageMenuBtn;
    private Intent messageIntent;
    /**
     * Badge for the unread message count; hidden when the count is zero or the request fails.
     */
    private TextView unreadMessageText;
    private MessageMarkReceiver messageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_main);
        unreadMessageText = (TextView) findViewById(R.id.unread_message);
        orderIntent = new Intent(this, MyCargoListActivity.class);
        messageIntent = new Intent(this, MessageActivity.class);
        sendIntent = new Intent(this, AddCargoActivity.class);
        insureIntent = new Intent(this, InsureActivity.class);

        sendMenuBtn = (RadioButton) findViewById(R.id.send_menu_btn);
        sendMenuBtn.setOnCheckedChangeListener(this);

        insureMenuBtn = (RadioButton) findViewById(R.id.insure_menu_btn);
        insureMenuBtn.setOnCheckedChangeListener(this);

        orderMenuBtn = (RadioButton) findViewById(R.id.order_menu_btn);
        orderMenuBtn.setOnCheckedChangeListener(this);

        messageMenuBtn = (RadioButton) findViewById(R.id.message_menu_btn);
        messageMenuBtn.setOnCheckedChangeListener(this);

        callMenuBtn = (RadioButton) findViewById(R.id.call_menu_btn);
        callMenuBtn.setOnCheckedChangeListener(this);
        callMenuBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                }
            }
        });

        // Must run before any radio button is checked below, because checking one fires
        // onCheckedChanged, which switches tabs by tag on mainTabHost.
        setupIntent();
        // 根据 check_index 选中对应菜单，默认选中发货
        int checkIndex = getIntent().getIntExtra("check_index", 0);
        // Index 0 is send, 1 insure, 2 order, 3 message and 4 call; any other value falls back to
        // send. Index 4 checks the call button, which has no tab, so the tab host keeps showing
        // the tab it already shows.
        switch (checkIndex) {
            case 0:
                sendMenuBtn.setChecked(true);
                break;
            case 1:
                insureMenuBtn.setChecked(true);
                break;
            case 2:
                orderMenuBtn.setChecked(true);
                break;
            case 3:
                messageMenuBtn.setChecked(true);
                break;
            case 4:
                callMenuBtn.setChecked(true);
                break;
            default:

                sendMenuBtn.setChecked(true);

                break;
        }
        checkUpdateSoftware();
        initUnreadMessage();

        messageReceiver = new MessageMarkReceiver();
        IntentFilter messageMarkFilter = new IntentFilter();
        messageMarkFilter.addAction("android.intent.action.messagemark");
        registerReceiver(messageReceiver, messageMarkFilter);
    }

    /**
     * Only a button becoming checked switches tabs; the unchecking of the previous button is
     * ignored. The call button has no case here, so checking it leaves the current tab in place.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.order_menu_btn:
                    mainTabHost.setCurrentTabByTag("A_TAB");
                    break;
                case R.id.insure_menu_btn:
                    mainTabHost.setCurrentTabByTag("B_TAB");
                    break;
                case R.id.send_menu_btn:
                    mainTabHost.setCurrentTabByTag("C_TAB");
                    break;
                case R.id.message_menu_btn:
                    mainTabHost.setCurrentTabByTag("D_TAB");
                    break;
            }
        }
    }

    private void setupIntent() {
        this.mainTabHost = getTabHost();
        // The tags pair with the radio buttons in onCheckedChanged: C is send, A order, B insure
        // and D message. Send is added first, so it is the tab shown before any button is checked.
        mainTabHost.addTab(buildTabSpec("C_TAB", R.string.main_menu_send, R.drawable.post_current,
                sendIntent));
        mainTabHost.addTab(buildTabSpec("A_TAB", R.string.main_menu_order, R.drawable.main_menu_order_active,
                orderIntent));
        mainTabHost.addTab(buildTabSpec("B_TAB", R.string.main_menu_insure, R.drawable.insurance_current,
                insureIntent));
        mainTabHost.addTab(buildTabSpec("D_TAB", R.string.main_menu_message, R.drawable.main_menu_message_active,
                messageIntent));

    }

    /**
     * Builds one tab from a tag, a label string, an icon and the intent of the activity the tab
     * shows.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                         final Intent content) {
        return this.mainTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(content);
    }

    private void checkUpdateSoftware() {
        String updateDate = AppContext.getInstance().sharedPreference.getString(
                "update_date", "0");
        // Both dates are parsed as integers and compared by plain subtraction. With no stored
        // "update_date" the default "0" makes the difference the whole current value, so the
        // update check starts whenever that value exceeds 3.
        int upDate = Integer.parseInt(updateDate);
        String nowdateDate = DateUtil.getCurrentDate();
        int nowDate = Integer.parseInt(nowdateDate);
        if (nowDate - upDate > 3) {
            // UpdateManager is built with 0 as its second argument and then runs its own update
            // check.
            UpdateManager showNotice = new UpdateManager(this, 0);
            showNotice.checkUpdate();
        }
    }

    private void initUnreadMessage() {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries no parameters, and the response is parsed as a Result holding a
        // Double count.
        MessageService.getUnreadCount(params,
                new YunCeAsyncHttpResponseHandler(this, false, new TypeToken<Result<Double>>() {
                }.getType(), new LoadDatahandler() {
                    @Override
                    public void onFailure() {
                        unreadMessageText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        Result<Double> resultObj = (Result<Double>) result;
                        if ("success".equals(resultObj.getType())) {
                            // intValue drops any fractional part. Counts from 1 to 99 are shown as
                            // they are, and anything from 100 up, such as 150, shows "99+". A
                            // response whose type is not "success" leaves the badge as it was.
                            int unreadCount = resultObj.getData().intValue();
                            if (unreadCount != 0) {
                                unreadMessageText.setVisibility(View.VISIBLE);
                                if (unreadCount < 100) {
                                    unreadMessageText.setText(String.valueOf(unreadCount));
                                } else {
                                    unreadMessageText.setText("99+");
                                }
                            } else {
                                unreadMessageText.setVisibility(View.GONE);
                            }
                        }
                    }
                }));

    }

    /**
     * 返回键弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not close the tabs; it opens CancelDialog and consumes the key.
            new CancelDialog(this).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(messageReceiver);
        super.onDestroy();

    }

    public class MessageMarkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast fetches the count from the server again rather than changing
            // the badge locally.
            initUnreadMessage();
        }

    }
}
