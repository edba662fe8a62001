package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.old;

/**
 * The old layer's QQ sign-in binding (connect/bindRegister.action, 一键注册): the shipper account
 * bound to a QQ open id, made on its first use, which the old layer then acts for
 * (Store.lastLoggedIn). Its account is "qq_" + the open id, with a password nobody knows: it signs
 * in through QQ only.
 */
class ConnectApi {
    static void register(StubServer server) {
        final Store store = server.store;
        final Map<String, Store.User> bound = new HashMap<String, Store.User>();

        server.on("/connect/bindRegister.action", r -> {
            String openId = r.param("openId");
            if (openId == null || openId.isEmpty()) {
                return old(false, "QQ登录已失效，请重新登录", null);
            }
            Store.User user;
            synchronized (bound) {
                user = bound.get(openId);
                if (user == null) {
                    user = store.addUser("qq_" + openId, UUID.randomUUID().toString());
                    bound.put(openId, user);
                }
            }
            store.lastLoggedIn = user;
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", user.id);
            data.put("username", user.account);
            // the company authentication: 0 none yet (1 under review, 2 passed, -1 turned down)
            UserApi.Company company = UserApi.of(server).company(user);
            data.put("status", company == null ? 0 : company.status);
            data.put("roleNames", "ROLE_USER");
            return old(true, "注册成功", data);
        });
    }
}
