package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The server's in-memory records. */
public class Store {
    public static class User {
        public long id;
        public String account;
        /** MD5(account + ":" + password), as the app signs with it. */
        public String passHash;
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    private final Map<String, String> verified = new LinkedHashMap<String, String>();
    private final Random random = new Random();
    private long nextId = 1;
    /** The old layer has no login of its own: it acts for the user who last logged in. */
    volatile User lastLoggedIn;

    /** How far a signed timestamp may stray from the server's clock. */
    static final long SKEW = 10 * 60 * 1000L;

    public synchronized long newId() {
        return nextId++;
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized User user(String account) {
        return users.get(account);
    }

    public synchronized User addUser(String account, String password) {
        User user = new User();
        user.id = newId();
        user.account = account;
        user.passHash = md5(account + ":" + password);
        users.put(account, user);
        return user;
    }

    /** Checks password = MD5(MD5(account:password):timestamp) with a timestamp near now. */
    synchronized User authenticate(String account, String password, String timestamp) {
        User user = account == null ? null : users.get(account);
        if (user == null || password == null || timestamp == null) {
            return null;
        }
        try {
            if (Math.abs(System.currentTimeMillis() - Long.parseLong(timestamp)) > SKEW) {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return password.equals(md5(user.passHash + ":" + timestamp)) ? user : null;
    }

    /** "Sends" an SMS code: prints it and keeps it for the phone. */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        verified.remove(phone);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, as the phone's owner would read it. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Checks a code for a purpose; a right one lets that purpose's last step run once. */
    synchronized boolean verify(String phone, String code, String purpose) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        verified.put(phone, purpose);
        return true;
    }

    synchronized boolean takeVerified(String phone, String purpose) {
        return purpose.equals(verified.remove(phone));
    }

    /** An order a shipper placed: the form as sent, with the server's id, number, time and status. */
    public static class Order {
        static final String GOING = "going";
        static final String DONE = "done";

        public final long id;
        public final User owner;
        final JsonObject json;
        final String createtime = OrderApi.now();
        /** 100 placed, 200 quoted, 300 carrying; 400 refused, 500 done, 600 cancelled. */
        public volatile String status = "100";

        Order(long id, User owner, JsonObject json) {
            this.id = id;
            this.owner = owner;
            this.json = json;
        }

        String state() {
            return Integer.parseInt(status) < 400 ? GOING : DONE;
        }

        private String text(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        private static String address(JsonArray addresses, boolean last) {
            if (addresses == null || addresses.size() == 0) {
                return null;
            }
            return addresses.get(last ? addresses.size() - 1 : 0).getAsJsonObject().get("alladdr").getAsString();
        }

        private String carTypeNames() {
            List<String> names = new ArrayList<String>();
            if (text("cartype") != null) {
                for (String value : text("cartype").split(",")) {
                    names.add(label("carType", value));
                }
            }
            return String.join(",", names);
        }

        Map<String, Object> row() {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", String.valueOf(id));
            row.put("orderno", "D" + id);
            row.put("startAddr", address(json.getAsJsonArray("loadAddrs"), false));
            row.put("endAddr", address(json.getAsJsonArray("orderAddrs"), true));
            row.put("createtime", createtime);
            row.put("orderstatus", status);
            row.put("goodsname", text("goodsname"));
            row.put("weight", text("weight"));
            row.put("carCount", text("carCount"));
            row.put("carLongName", label("carLong", text("carlong")));
            row.put("carTypeName", carTypeNames());
            row.put("contractCount", "0");
            row.put("trackingCount", "0");
            row.put("quoteCount", "0");
            return row;
        }

        JsonObject detail() {
            JsonObject detail = json.deepCopy();
            detail.addProperty("id", String.valueOf(id));
            detail.addProperty("orderno", "D" + id);
            detail.addProperty("createtime", createtime);
            detail.addProperty("carLongName", label("carLong", text("carlong")));
            detail.addProperty("carTypeName", carTypeNames());
            JsonArray urls = new JsonArray();
            if (json.has("inventory")) {
                for (JsonElement seq : json.getAsJsonArray("inventory")) {
                    urls.add(imageUrl(seq.getAsString()));
                }
            }
            detail.add("inventoryURL", urls);
            return detail;
        }
    }

    /** The dictionaries of v10/driverMember/dict/selectType: type -> value -> label. */
    static final Map<String, Map<String, String>> DICTS = new LinkedHashMap<String, Map<String, String>>();

    static {
        dict("carLong", "1", "4.2米", "2", "6.8米", "3", "9.6米", "4", "13米");
        dict("carType", "1", "厢式", "2", "平板", "3", "高栏");
    }

    private static void dict(String type, String... valueLabels) {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        for (int i = 0; i < valueLabels.length; i += 2) {
            entries.put(valueLabels[i], valueLabels[i + 1]);
        }
        DICTS.put(type, entries);
    }

    static String label(String type, String value) {
        String label = DICTS.get(type).get(value);
        return label == null ? "" : label;
    }

    private final List<Order> orders = new ArrayList<Order>();
    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    synchronized Order addOrder(User owner, JsonObject json) {
        Order order = new Order(newId(), owner, json);
        orders.add(order);
        return order;
    }

    /** The user's orders of a state (null: all), newest first. */
    public synchronized List<Order> orders(User owner, String state) {
        List<Order> mine = new ArrayList<Order>();
        for (Order order : orders) {
            if (order.owner == owner && (state == null || state.equals(order.state()))) {
                mine.add(order);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    synchronized Order order(User owner, String id) {
        for (Order order : orders) {
            if (order.owner == owner && String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        return null;
    }

    synchronized String addImage(byte[] image) {
        String seq = String.valueOf(newId());
        images.put(seq, image);
        return seq;
    }

    synchronized byte[] image(String seq) {
        return images.get(seq);
    }

    static String imageUrl(String seq) {
        return "http://app.freight-api.example/v10/qncloud/img/" + seq;
    }
}
