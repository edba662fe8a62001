package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.MessageApi.iso;
import static stubserver.MessageApi.number;
import static stubserver.MessageApi.relogin;
import static stubserver.StubServer.old;
import static stubserver.StubServer.page;

/**
 * The old layer's free insurance and the drivers' SMS location (insurance/*.action,
 * smsLocation/*.action), for the user who last logged in. The shipper buys policies, counts and
 * lists them, asks where a policy's driver is and sends the driver the registration SMS through the
 * app; the other side acts through the public methods below: the insurer accepts a policy (its
 * number and the car) or refuses it, and a driver's phone reports where it is.
 */
public class InsureApi {
    /** 保单. istatus: "0" to review, "2" in force, "3" refused. */
    public static class Policy {
        public long id;
        public Store.User user;
        public String item, packCode, quantity, amount, driverPhoneNo;
        public String endPortProvince, endPortCity, endPortTown;
        public String istatus = "0";
        public String baodanId, carNo, remark;
        public Date addTime;
    }

    private final Store store;
    private final List<Policy> policies = new ArrayList<Policy>();
    /** Where each driver's phone has been, newest first. */
    private final Map<String, List<Map<String, Object>>> places = new HashMap<String, List<Map<String, Object>>>();
    /** The phones a registration SMS went to, in order. */
    public final List<String> smsSent = new ArrayList<String>();

    private InsureApi(Store store) {
        this.store = store;
    }

    /** The insurance records of the server. */
    public static InsureApi of(StubServer server) {
        return server.api(InsureApi.class);
    }

    /** A policy of the user, to review, as if bought now: the cargo, its value and the driver's phone. */
    public synchronized Policy add(Store.User user, String title, String packCode, String quantity, String value,
                                   String phone, String endProvince, String endCity, String endTown) {
        Policy policy = new Policy();
        policy.id = store.newId();
        policy.user = user;
        policy.item = title;
        policy.packCode = packCode;
        policy.quantity = quantity;
        policy.amount = value;
        policy.driverPhoneNo = phone;
        policy.endPortProvince = endProvince;
        policy.endPortCity = endCity;
        policy.endPortTown = endTown;
        policy.addTime = new Date();
        policies.add(policy);
        return policy;
    }

    /** The user's policies, newest first. */
    public synchronized List<Policy> policies(Store.User user) {
        List<Policy> list = new ArrayList<Policy>();
        for (int i = policies.size() - 1; i >= 0; i--) {
            if (policies.get(i).user == user) {
                list.add(policies.get(i));
            }
        }
        return list;
    }

    /** The insurer issues the policy for the car. */
    public synchronized void accept(Policy policy, String baodanId, String carNo) {
        policy.istatus = "2";
        policy.baodanId = baodanId;
        policy.carNo = carNo;
    }

    /** The insurer refuses the policy, saying why. */
    public synchronized void refuse(Policy policy, String remark) {
        policy.istatus = "3";
        policy.remark = remark;
    }

    /** The driver's phone reports where it is now. */
    public synchronized void locate(String mobile, double latitude, double longitude, String location) {
        Map<String, Object> place = new LinkedHashMap<String, Object>();
        place.put("latitude", latitude);
        place.put("longitude", longitude);
        place.put("location", location);
        place.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (!places.containsKey(mobile)) {
            places.put(mobile, new ArrayList<Map<String, Object>>());
        }
        places.get(mobile).add(0, place);
    }

    // ---- the app's side ----

    static void register(StubServer server) {
        final InsureApi api = new InsureApi(server.store);
        server.add(api);

        server.on("/insurance/add.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            api.add(r.user, r.param("title"), r.param("type"), r.param("amount"), r.param("value"),
                    r.param("phone"), r.param("endProvince"), r.param("endCity"), r.param("endTown"));
            return old(true, "投保成功", null);
        });

        server.on("/insurance/getCount.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            return old(true, "", api.policies(r.user).size());
        });

        server.on("/insurance/query_list.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            List<Object> list = new ArrayList<Object>();
            synchronized (api) {
                for (Policy policy : api.policies(r.user)) {
                    list.add(model(policy));
                }
            }
            return old(true, "", page(list, number(r.param("pageNo"), 1), number(r.param("pageCount"), 10)));
        });

        // Where the driver's phone has been, newest first; never reported: no data.
        server.on("/smsLocation/preUpdateSms.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                List<Map<String, Object>> list = api.places.get(r.param("mobile"));
                return old(true, "", list == null ? null : new ArrayList<Object>(list));
            }
        });

        server.on("/smsLocation/addSms.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                api.smsSent.add(r.param("mobile"));
            }
            System.out.println("registration SMS to " + r.param("mobile"));
            return old(true, "注册短信已发送", null);
        });
    }

    private static Map<String, Object> model(Policy policy) {
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("id", policy.id);
        model.put("userId", policy.user.id);
        model.put("item", policy.item);
        model.put("packCode", policy.packCode);
        model.put("quantity", policy.quantity);
        model.put("amount", policy.amount);
        model.put("driverPhoneNo", policy.driverPhoneNo);
        model.put("endPortProvince", policy.endPortProvince);
        model.put("endPortCity", policy.endPortCity);
        model.put("endPortTown", policy.endPortTown);
        model.put("istatus", policy.istatus);
        model.put("baodanId", policy.baodanId);
        model.put("carNo", policy.carNo);
        model.put("remark", policy.remark);
        model.put("addTime", iso(policy.addTime));
        return model;
    }
}
