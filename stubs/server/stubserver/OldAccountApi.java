package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.old;

/**
 * The old layer's password reset (user/detectPhone, checkCode, updatePassword .action): a code to
 * the phone, the accounts of the phone once the code checks out, then a new password for one of
 * them. The accounts are the same users that v10/login signs in.
 */
class OldAccountApi {
    static void register(StubServer server) {
        final Store store = server.store;

        server.on("/user/detectPhone.action", r -> {
            if (store.user(r.param("phone")) == null) {
                return old(false, "该手机号未注册", null);
            }
            store.sendCode(r.param("phone"));
            return old(true, "验证码已发送", null);
        });

        server.on("/user/checkCode.action", r -> {
            Store.User user = store.user(r.param("phone"));
            if (user == null || !store.verify(user.account, r.param("authCode"), "oldReset")) {
                return old(false, "验证码错误", null);
            }
            List<Object> accounts = new ArrayList<Object>();
            Map<String, Object> account = new LinkedHashMap<String, Object>();
            account.put("id", user.id);
            account.put("username", user.account);
            accounts.add(account);
            return old(true, "", accounts);
        });

        server.on("/user/updatePassword.action", r -> {
            Store.User user = store.user(r.param("phone"));
            if (user == null || !String.valueOf(user.id).equals(r.param("uId"))
                    || !store.takeVerified(user.account, "oldReset")) {
                return old(false, "请先验证手机号", null);
            }
            user.passHash = Store.md5(user.account + ":" + r.param("newPassword"));
            return old(true, "密码修改成功", null);
        });
    }
}
