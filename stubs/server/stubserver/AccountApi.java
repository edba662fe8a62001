/*
 * Registers the account routes on the server, all working on its Store. Login accepts pass only
 * when it equals md5 of the stored hash, a colon and the sent timestamp, then records the user as
 * last logged in. Registration, reset and change each take three steps: send a code, verify it
 * under a purpose tag, then step 3 succeeds only if takeVerified holds for that tag.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.notLoggedIn;
import static stubserver.StubServer.ok;

/** Login, registration, password reset and change (the new layer's v10/login, reg, pass). */
class AccountApi {
    static void register(StubServer server) {
        final Store store = server.store;

        server.on("/v10/login", r -> {
            String account = r.param("account");
            Store.User user = store.user(account);
            String timestamp = r.param("timestamp");
            if (user == null || r.param("pass") == null
                    || !r.param("pass").equals(Store.md5(user.passHash + ":" + timestamp))) {
                return fail("账号或密码错误");
            }
            store.lastLoggedIn = user;
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", String.valueOf(user.id));
            data.put("account", user.account);
            data.put("timeDiff", System.currentTimeMillis() - Long.parseLong(timestamp));
            return ok("登录成功", "data", data);
        });

        server.on("/v10/reg/step1", r -> {
            if (store.user(r.param("phone")) != null) {
                return fail("该手机号已注册");
            }
            store.sendCode(r.param("phone"));
            return ok("验证码已发送", null, null);
        });
        server.on("/v10/reg/step2", r -> store.verify(r.param("phone"), r.param("code"), "reg")
                ? ok("验证成功", null, null) : fail("验证码错误"));
        server.on("/v10/reg/step3", r -> {
            String phone = r.param("phone");
            if (store.user(phone) != null || !store.takeVerified(phone, "reg")) {
                return fail("请先验证手机号");
            }
            store.addUser(phone, r.param("pass"));
            return ok("注册成功", null, null);
        });

        server.on("/v10/pass/reset/step1", r -> {
            if (store.user(r.param("phone")) == null) {
                return fail("该手机号未注册");
            }
            store.sendCode(r.param("phone"));
            return ok("验证码已发送", null, null);
        });
        server.on("/v10/pass/reset/step2", r -> store.verify(r.param("phone"), r.param("code"), "reset")
                ? ok("验证成功", null, null) : fail("验证码错误"));
        server.on("/v10/pass/reset/step3", r -> {
            Store.User user = store.user(r.param("phone"));
            if (user == null || !store.takeVerified(user.account, "reset")) {
                return fail("请先验证手机号");
            }
            user.passHash = Store.md5(user.account + ":" + r.param("pass"));
            return ok("密码已重置", null, null);
        });

        server.on("/v10/pass/modify/step1", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            store.sendCode(r.user.account);
            return ok("验证码已发送", null, null);
        });
        server.on("/v10/pass/modify/step2", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            return store.verify(r.user.account, r.param("code"), "modify") ? ok("验证成功", null, null) : fail("验证码错误");
        });
        server.on("/v10/pass/modify/step3", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if (!r.user.passHash.equals(Store.md5(r.user.account + ":" + r.param("pass")))) {
                return fail("原密码错误");
            }
            if (!store.takeVerified(r.user.account, "modify")) {
                return fail("请先验证手机号");
            }
            r.user.passHash = Store.md5(r.user.account + ":" + r.param("newPass"));
            return ok("密码修改成功", null, null);
        });
    }
}
