package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.old;
import static stubserver.StubServer.page;

/** The old layer's messages (message/*.action): the lists, marking read, the unread count. */
class MessageApi {
    static void register(StubServer server) {
        final Store store = server.store;

        server.on("/message/query_message_list.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            List<Object> list = new ArrayList<Object>();
            for (Store.Message m : messages(store, r.user, r.param("type"))) {
                list.add(model(m));
            }
            return old(true, "", page(list, number(r.param("pageNo"), 1), number(r.param("pageCount"), 10)));
        });

        server.on("/message/messageRecList.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            List<Object> list = new ArrayList<Object>();
            for (Store.Message m : messages(store, r.user, r.param("type"))) {
                Map<String, Object> rec = new LinkedHashMap<String, Object>();
                rec.put("messageId", m.id);
                rec.put("status", m.read ? 1 : 0);
                rec.put("message", model(m));
                list.add(rec);
            }
            return old(true, "", page(list, number(r.param("pageNo"), 1), number(r.param("pageCount"), 10)));
        });

        server.on("/message/change_status.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (store) {
                for (Store.Message m : store.messages) {
                    if (m.user == r.user && String.valueOf(m.id).equals(r.param("messageId"))) {
                        m.read = true;
                        return old(true, "已读", null);
                    }
                }
            }
            return old(false, "消息不存在", null);
        });

        server.on("/message/get_unread_messge_count.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            int count = 0;
            for (Store.Message m : messages(store, r.user, null)) {
                if (!m.read) {
                    count++;
                }
            }
            return old(true, "", count);
        });
    }

    /** The user's messages of the type (all when none is given), newest first. */
    static List<Store.Message> messages(Store store, Store.User user, String type) {
        List<Store.Message> list = new ArrayList<Store.Message>();
        synchronized (store) {
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.user == user && (type == null || String.valueOf(m.type).equals(type))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> model(Store.Message m) {
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("messageId", m.id);
        model.put("title", m.title);
        model.put("info", m.info);
        model.put("status", m.read ? "1" : "0");
        model.put("addTime", iso(m.addTime));
        return model;
    }

    /** A date as new Gson() reads it back into a java.util.Date. */
    static String iso(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }

    /** The old layer's "log in again" (no user has logged in). */
    static Map<String, Object> relogin() {
        Map<String, Object> reply = old(false, "请重新登录", null);
        reply.put("code", "304");
        return reply;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
