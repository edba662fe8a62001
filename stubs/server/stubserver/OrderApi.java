package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.notLoggedIn;
import static stubserver.StubServer.ok;

/** Orders (v10/vender/order/*), their photos (v10/qncloud/upload) and the member's common addresses and goods. */
class OrderApi {
    static final int PAGE = 20;

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("/v10/qncloud/upload/imgCurl", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            byte[] file = r.files.get("myfile");
            if (file == null) {
                return fail("没有文件");
            }
            String seq = store.addImage(file);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("imgSEQ", seq);
            data.put("downUrl", Store.imageUrl(seq));
            return ok("ok", "data", data);
        });
        server.onPrefix("/v10/qncloud/img/", r -> store.image(r.lastSegment()));

        server.on("/v10/vender/order/create", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            store.addOrder(r.user, r.json);
            return ok("下单成功", null, null);
        });

        listing(server, "/v10/vender/order/selectOrderingList/", Store.Order.GOING);
        listing(server, "/v10/vender/order/selectOrderDoList/", Store.Order.DONE);
        listing(server, "/v10/vender/order/selectOrderAllList/", null);
        listing(server, "/v10/vender/order/gethisorders/", null);

        server.onPrefix("/v10/vender/order/getOrderInfo/", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            Store.Order order = store.order(r.user, r.lastSegment());
            return order == null ? fail("订单不存在") : ok("", "data", order.detail(store));
        });

        server.onPrefix("/v10/vender/order/getaddressbymember/", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String key = "1".equals(r.lastSegment()) ? "loadAddrs" : "orderAddrs";
            Map<String, JsonObject> addresses = new LinkedHashMap<String, JsonObject>();
            for (Store.Order order : store.orders(r.user, null)) {
                if (!order.json.has(key)) {
                    continue;
                }
                for (JsonElement e : order.json.getAsJsonArray(key)) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("name", a.get("detailaddr"));
                    item.add("address", a.get("detailaddr"));
                    item.add("allAddr", a.get("alladdr"));
                    item.add("provinceCode", a.get("provinceCode"));
                    item.add("cityCode", a.get("cityCode"));
                    item.add("areaCode", a.get("countyCode"));
                    addresses.put(String.valueOf(a.get("alladdr")), item);
                }
            }
            return ok("", "data", new ArrayList<JsonObject>(addresses.values()));
        });

        server.on("/v10/vender/order/getgoodsbymember", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            Map<String, JsonObject> goods = new LinkedHashMap<String, JsonObject>();
            for (Store.Order order : store.orders(r.user, null)) {
                if (!order.json.has("goodsname")) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("name", order.json.get("goodsname"));
                item.add("img", order.json.get("goodsImgSquNo"));
                item.add("packageType", order.json.get("packagetype"));
                goods.put(order.json.get("goodsname").getAsString(), item);
            }
            return ok("", "data", new ArrayList<JsonObject>(goods.values()));
        });
    }

    /** A list page .../20/{page} of the user's orders, newest first, of the given state (null: all). */
    private static void listing(StubServer server, String prefix, final String state) {
        final Store store = server.store;
        server.onPrefix(prefix, r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            List<Store.Order> orders = store.orders(r.user, state);
            int page = Integer.parseInt(r.lastSegment());
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, orders.size()); i++) {
                rows.add(orders.get(i).row(store));
            }
            return ok("", "rows", rows);
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
