package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.notLoggedIn;
import static stubserver.StubServer.ok;

/**
 * The hub's keep-alive (v10/vender/common/heartbeat) and the new layer's messages (v10/message/list,
 * read), read from the same messages as the old layer's message/*.action.
 */
class HomeApi {
    static void register(StubServer server) {
        final Store store = server.store;

        server.on("/v10/vender/common/heartbeat", r -> r.user == null ? notLoggedIn() : ok("", null, null));

        server.on("/v10/message/list", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            int page = MessageApi.number(r.param("page"), 1);
            int rows = MessageApi.number(r.param("rows"), 20);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Store.Message m : MessageApi.messages(store, r.user, null)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", String.valueOf(m.id));
                row.put("receiverId", String.valueOf(m.user.id));
                row.put("type", String.valueOf(m.type));
                row.put("title", m.title);
                row.put("content", m.info);
                row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(m.addTime));
                row.put("status", m.read ? "1" : "0");
                row.put("extend", m.extend);
                list.add(row);
            }
            int from = Math.min((page - 1) * rows, list.size());
            return ok("", "rows", list.subList(from, Math.min(from + rows, list.size())));
        });

        server.on("/v10/message/read", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            synchronized (store) {
                for (Store.Message m : store.messages) {
                    if (m.user == r.user && String.valueOf(m.id).equals(r.param("id"))) {
                        m.read = true;
                        return ok("已读", null, null);
                    }
                }
            }
            return fail("消息不存在");
        });
    }
}
