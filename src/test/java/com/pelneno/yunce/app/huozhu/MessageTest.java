/*
 * Tests of the message screens: the combined list with paging, pull-to-refresh and mark-read, the
 * order and system lists with their detail views, the unread count, empty lists, and a session the
 * server no longer knows. Several helpers here are shared with the other tests. logIn seeds a
 * server user and the login preferences; footer and pullDown work the list's paging; loading tells
 * whether a request's loading dialog still shows. Rows are read through the
 * HeaderViewListAdapter's wrapped adapter, so indexes count data rows only.
 */
package com.pelneno.yunce.app.huozhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.MessageActivity;
import com.pelneno.yunce.app.huozhu.activity.MessageDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.MessageOrderActivity;
import com.pelneno.yunce.app.huozhu.activity.MessageSystemActivity;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.utils.MD5;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTest {

    /** Stores the user as LoginActivity does after v10/login, which also makes it the old layer's user. */
    static Store.User logIn(String phone) {
        // Every user gets the password "abc123". LOGIN_TIME is reset to 0, and the password is
        // stored as the MD5 digest of "phone:abc123", the same value LoginTest sees after a real
        // login.
        Store.User user = server.store().addUser(phone, "abc123");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtil.setLong(app, "LOGIN_TIME", 0, null);
        PreferencesUtil.setString(app, "USER_ID", String.valueOf(user.id), null);
        PreferencesUtil.setString(app, "USER_ACCOUNT", phone, null);
        PreferencesUtil.setString(app, "PASSWORD", MD5.digest2Str(phone + ":abc123"), null);
        server.store().lastLoggedIn = user;
        return user;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Returns an empty list before any adapter is set, so await conditions can poll before the
        // first reply arrives.
        if (list.getAdapter() == null) {
            return titles;
        }
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.message_type_text)).getText().toString());
        }
        return titles;
    }

    private static View row(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /** The list's footer, "查看更多" while there is more to load. */
    static TextView footer(ListView list) {
        // The footer is the last position of the header-wrapping adapter. Its first child is taken
        // as the TextView, so the footer view must be a ViewGroup.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    static void pullDown(ListView list) {
        // All events share one timestamp. Down at y 10, nine moves from 60 to 460 in steps of 50,
        // and up at 460 make a 450-pixel downward drag that starts the list's refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 460, 0));
    }

    /** Whether a request of the old layer is still waiting for its reply (its loading dialog shows). */
    static boolean loading() {
        // Scans every dialog shown so far; a LoadingDialog counts only while it still shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String time(java.util.Date date) {
        // Formats a date the way the detail screen shows a message's time, for comparison.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Test
    public void messagesPageRefreshAndMarkRead() throws Exception {
        Store.User user = logIn("13700000701");
        // Twelve system messages and one order message; only the type-3 messages belong to this
        // list, newest first, so row 0 is "系统消息12".
        for (int i = 1; i <= 12; i++) {
            server.store().addMessage(user, 3, "系统消息" + i, "内容" + i);
        }
        server.store().addMessage(user, 1, "订单消息", "不在此列");
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.system_message_list);
        // the screen asks for page 1 twice (onCreate, then onResume): both replies are handled first
        await(() -> titles(list).size() == 10 && !loading());
        assertEquals("系统消息12", titles(list).get(0));

        // The footer loads page 2 with the last two messages. Once all twelve are in, the footer
        // is hidden.
        footer(list).performClick();
        await(() -> titles(list).size() == 12);
        assertEquals("系统消息1", titles(list).get(11));
        assertEquals(View.GONE, footer(list).getVisibility());

        server.store().addMessage(user, 3, "新消息", "刚到");
        // A pull-down reloads page 1 only: the new message comes first, the list is cut back to
        // ten rows, and the footer shows again.
        pullDown(list);
        await(() -> "新消息".equals(titles(list).get(0)));
        assertEquals(10, titles(list).size());
        assertEquals(View.VISIBLE, footer(list).getVisibility());

        // Clearing the recorded broadcasts makes index 0 below the one sent by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        View unread = row(list, 0);
        assertEquals(View.VISIBLE, unread.findViewById(R.id.message_unread_type).getVisibility());
        // Clicking an unread row opens a dialog with the title, the content and "刚刚" for a message
        // just added. It also hides the row's unread marker and broadcasts messagemark.
        unread.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新消息", ((TextView) dialog.findViewById(R.id.message_title_smail)).getText().toString());
        assertEquals("刚到", ((TextView) dialog.findViewById(R.id.message_info)).getText().toString());
        assertEquals("刚刚", ((TextView) dialog.findViewById(R.id.accept_time_text)).getText().toString());
        assertEquals(View.GONE, unread.findViewById(R.id.message_unread_type).getVisibility());
        assertEquals("android.intent.action.messagemark",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());

        // Back asks to confirm the exit; the positive button finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.isFinishing());
    }

    @Test
    public void orderAndSystemMessagesOpenTheirDetail() throws Exception {
        Store.User user = logIn("13700000702");
        Store.Message first = server.store().addMessage(user, 1, "订单消息1", "订单内容1");
        // Eleven order messages fill one page and one more, so the oldest, "订单消息1", lands alone on
        // page 2 at index 10.
        for (int i = 2; i <= 11; i++) {
            server.store().addMessage(user, 1, "订单消息" + i, "订单内容" + i);
        }
        Store.Message system = server.store().addMessage(user, 3, "系统通知", "系统内容");
        MessageOrderActivity orders = Robolectric.buildActivity(MessageOrderActivity.class).setup().get();
        final ListView list = orders.findViewById(R.id.order_message_list);
        await(() -> titles(list).size() == 10);
        footer(list).performClick();
        await(() -> titles(list).size() == 11);
        assertEquals("订单消息1", titles(list).get(10));

        // An order message opens MessageDetailActivity through an intent. The row's unread marker
        // is hidden, the store marks the message read, and the detail shows its addTime formatted
        // by time.
        row(list, 10).performClick();
        Intent detail = started(orders);
        assertEquals(View.GONE, row(list, 10).findViewById(R.id.message_unread_type).getVisibility());
        Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("订单消息1", text(shown, R.id.message_title_big));
        assertEquals("订单内容1", text(shown, R.id.message_info));
        assertTrue(first.read);
        assertEquals(time(first.addTime),
                text(shown, R.id.accept_time_text));

        MessageSystemActivity systems = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        final ListView systemList = systems.findViewById(R.id.system_message_list);
        await(() -> titles(systemList).size() == 1);
        // A system-list row passes its content in the "messageInfo" extra and marks the message
        // read.
        row(systemList, 0).performClick();
        assertEquals("系统内容", started(systems).getStringExtra("messageInfo"));
        assertTrue(system.read);
    }

    @Test
    public void unreadCountIsTheUsersUnreadMessages() throws Exception {
        Store.User user = logIn("13700000703");
        // Another user's message is not counted. Of this user's three, the newest, "将读", is read
        // through a click, leaving two unread across both types.
        server.store().addMessage(server.store().addUser("13700000713", "abc123"), 3, "别人的", "不计");
        server.store().addMessage(user, 1, "订单", "未读");
        server.store().addMessage(user, 3, "系统", "未读");
        final Store.Message read = server.store().addMessage(user, 3, "系统", "将读");
        MessageSystemActivity systems = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        final ListView list = systems.findViewById(R.id.system_message_list);
        await(() -> titles(list).size() == 2);
        row(list, 0).performClick();
        await(() -> read.read);

        // A one-element array lets the callback hand its result out. The type token makes the
        // count arrive as a Double, hence 2.0.
        final Result[] count = new Result[1];
        MessageService.getUnreadCount(new HashMap<String, String>(), new YunCeAsyncHttpResponseHandler(systems, false,
                new TypeToken<Result<Double>>() {
                }.getType(), new LoadDatahandler() {
            @Override
            public void onSuccess(Result result) {
                count[0] = result;
            }
        }));
        await(() -> count[0] != null);
        assertEquals("success", count[0].getType());
        assertEquals(2.0, (Double) count[0].getData(), 0);
    }

    @Test
    public void emptyListsShowTheirEmptyState() throws Exception {
        logIn("13700000704");
        // With no messages, no_message_layout shows and the list is hidden; the order list is
        // hidden as well.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final View empty = messages.findViewById(R.id.no_message_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.system_message_list).getVisibility());

        MessageOrderActivity orders = Robolectric.buildActivity(MessageOrderActivity.class).setup().get();
        final View list = orders.findViewById(R.id.order_message_list);
        await(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void withNoUserOnTheServerTheScreenAsksForANewLogin() throws Exception {
        logIn("13700000705");
        // Clearing lastLoggedIn leaves the server with no logged-in user. The screen then shows a
        // dialog whose positive button starts LoginActivity.
        server.store().lastLoggedIn = null;
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started(messages).getComponent().getClassName());
    }
}
