/*
 * Keeps the server's users, messages, SMS codes, orders, quotes, contracts, waybills, dictionaries
 * and images in memory, and most of its methods synchronize on the Store itself. addQuote and
 * addContract also post a message to the order's owner, with JSON in extend that points at the new
 * quote or contract. A login passes when the password equals the MD5 of the stored hash joined
 * with a timestamp, and that timestamp is within SKEW of the clock. An address without alladdr
 * gets a name built from region names, which are read from src/main/assets/city.json on first use.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

    /** A message to a user; type 1 is about orders, 3 is from the system. */
    public static class Message {
        public long id;
        public User user;
        public int type;
        public String title;
        public String info;
        public Date addTime;
        public boolean read;
        /** What the new layer's message opens, as JSON text (type 2 quotes, 3 a contract, else the order). */
        public String extend = "{}";
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    private final Map<String, String> verified = new LinkedHashMap<String, String>();
    private final Random random = new Random();
    private long nextId = 1;
    /** The old layer has no login of its own: it acts for the user who last logged in. */
    public volatile User lastLoggedIn;
    final List<Message> messages = new ArrayList<Message>();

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

    /** Writes a message to the user, unread, dated now. */
    public synchronized Message addMessage(User user, int type, String title, String info) {
        Message message = new Message();
        message.id = newId();
        message.user = user;
        message.type = type;
        message.title = title;
        message.info = info;
        message.addTime = new Date();
        messages.add(message);
        return message;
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

    // ---- the carrier side's data on a user's orders: quotes, contracts, waybills, trace points ----

    /** A carrier's quote on an order; venderRejectStatus is "" while pending, "0" accepted, "1" refused. */
    public static class Quote {
        public long id;
        public Order order;
        public String saleQuote, carLong, carType, startStr, endStr, quoteTime;
        public String state = "20";
        public String venderRejectStatus = "";
        public String objectionQuoteStr;
        public final List<Contract> contracts = new ArrayList<Contract>();
        public final List<Waybill> waybills = new ArrayList<Waybill>();
    }

    /** A contract on a quote; status "200" is confirmed. */
    public static class Contract {
        public Quote quote;
        public String contractNumber, contractImgUrl, status;
    }

    /** A waybill of a quote's car: its trace points (latitude, longitude), unload photos and receipts. */
    public static class Waybill {
        public Quote quote;
        public String waybillNo, carNumber, firstLoadAddr, lastUnloadAddr;
        public final List<double[]> trace = new ArrayList<double[]>();
        public final List<String> unloadPhotos = new ArrayList<String>();
        public final List<String> receipts = new ArrayList<String>();
    }

    final Map<Long, Order> orders = new LinkedHashMap<Long, Order>();
    final Map<Long, Quote> quotes = new LinkedHashMap<Long, Quote>();
    final Map<String, Waybill> waybills = new LinkedHashMap<String, Waybill>();
    /** Dictionaries by type: label and value pairs. */
    final Map<String, List<String[]>> dicts = new LinkedHashMap<String, List<String[]>>();

    {
        addDictEntries("carType", "平板", "1", "高栏", "2", "厢式", "3", "冷藏", "4");
        addDictEntries("carLong", "4.2", "1", "6.8", "2", "9.6", "3", "13", "4", "17.5", "5");
        addDictEntries("refuseQuote", "价格太高", "1", "车型不符", "2", "装货时间不合适", "3");
    }

    private void addDictEntries(String type, String... labelsAndValues) {
        if (!dicts.containsKey(type)) {
            dicts.put(type, new ArrayList<String[]>());
        }
        for (int i = 0; i + 1 < labelsAndValues.length; i += 2) {
            dicts.get(type).add(new String[]{labelsAndValues[i], labelsAndValues[i + 1]});
        }
    }

    /** An order placed elsewhere (the carrier side's view): nothing but its owner. */
    public synchronized Order addOrder(User owner) {
        return addOrder(owner, new JsonObject());
    }

    public synchronized Quote addQuote(long orderId, String saleQuote, String carLong, String carType,
                                       String startStr, String endStr) {
        Quote quote = new Quote();
        quote.id = newId();
        quote.order = orders.get(orderId);
        quote.saleQuote = saleQuote;
        quote.carLong = carLong;
        quote.carType = carType;
        quote.startStr = startStr;
        quote.endStr = endStr;
        quote.quoteTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        quotes.put(quote.id, quote);
        quoteMessage(quote);
        return quote;
    }

    public synchronized Quote quote(long id) {
        return quotes.get(id);
    }

    public synchronized Contract addContract(long quoteId, String contractNumber, String contractImgUrl, String status) {
        Contract contract = new Contract();
        contract.quote = quotes.get(quoteId);
        contract.contractNumber = contractNumber;
        contract.contractImgUrl = contractImgUrl;
        contract.status = status;
        contract.quote.contracts.add(contract);
        contractMessage(contract);
        return contract;
    }

    public synchronized Waybill addWaybill(long quoteId, String waybillNo, String carNumber,
                                           String firstLoadAddr, String lastUnloadAddr) {
        Waybill waybill = new Waybill();
        waybill.quote = quotes.get(quoteId);
        waybill.waybillNo = waybillNo;
        waybill.carNumber = carNumber;
        waybill.firstLoadAddr = firstLoadAddr;
        waybill.lastUnloadAddr = lastUnloadAddr;
        waybill.quote.waybills.add(waybill);
        waybills.put(waybillNo, waybill);
        return waybill;
    }

    public synchronized void addTracePoint(String waybillNo, double latitude, double longitude) {
        waybills.get(waybillNo).trace.add(new double[]{latitude, longitude});
    }

    public synchronized void addUnloadPhoto(String waybillNo, String url) {
        waybills.get(waybillNo).unloadPhotos.add(url);
    }

    public synchronized void addReceipt(String waybillNo, String url) {
        waybills.get(waybillNo).receipts.add(url);
    }

    // ---- messages to the owner when the carrier side acts on an order (the new layer's message list) ----

    private void quoteMessage(Quote quote) {
        JsonObject extend = new JsonObject();
        extend.addProperty("type", "2");
        extend.addProperty("orderId", String.valueOf(quote.order.id));
        extend.addProperty("quoteId", String.valueOf(quote.id));
        addMessage(quote.order.owner, 1, "新报价", "您的订单D" + quote.order.id + "收到新报价：" + quote.saleQuote + "元")
                .extend = extend.toString();
    }

    private void contractMessage(Contract contract) {
        JsonObject extend = new JsonObject();
        extend.addProperty("type", "3");
        extend.addProperty("orderId", String.valueOf(contract.quote.order.id));
        extend.addProperty("pdfUrl", contract.contractImgUrl);
        extend.addProperty("contractStatus", contract.status);
        extend.addProperty("contractNo", contract.contractNumber);
        addMessage(contract.quote.order.owner, 1, "新合同", "您的订单D" + contract.quote.order.id + "有新合同：" + contract.contractNumber)
                .extend = extend.toString();
    }

    /** An order a shipper placed: the form as sent, with the server's id, number, time and status. */
    public static class Order {
        public static final String GOING = "going";
        public static final String DONE = "done";

        public final long id;
        public final User owner;
        public final JsonObject json;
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

        private String carTypeNames(Store store) {
            List<String> names = new ArrayList<String>();
            if (text("cartype") != null) {
                for (String value : text("cartype").split(",")) {
                    names.add(store.label("carType", value));
                }
            }
            return String.join(",", names);
        }

        Map<String, Object> row(Store store) {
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
            row.put("carLongName", store.label("carLong", text("carlong")));
            row.put("carTypeName", carTypeNames(store));
            int quotes = 0, contracts = 0, waybills = 0;
            for (Quote quote : store.quotes.values()) {
                if (quote.order == this) {
                    quotes++;
                    contracts += quote.contracts.size();
                    waybills += quote.waybills.size();
                }
            }
            row.put("contractCount", String.valueOf(contracts));
            row.put("trackingCount", String.valueOf(waybills));
            row.put("quoteCount", String.valueOf(quotes));
            return row;
        }

        JsonObject detail(Store store) {
            JsonObject detail = json.deepCopy();
            detail.addProperty("id", String.valueOf(id));
            detail.addProperty("orderno", "D" + id);
            detail.addProperty("createtime", createtime);
            detail.addProperty("carLongName", store.label("carLong", text("carlong")));
            detail.addProperty("carTypeName", carTypeNames(store));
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

    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    /** Stores an order as the form sent it; an address without alladdr is named from its region codes. */
    public synchronized Order addOrder(User owner, JsonObject json) {
        for (String key : new String[]{"loadAddrs", "orderAddrs"}) {
            if (json.has(key)) {
                for (JsonElement e : json.getAsJsonArray(key)) {
                    JsonObject a = e.getAsJsonObject();
                    if (!a.has("alladdr")) {
                        a.addProperty("alladdr", region(a.get("provinceCode")) + region(a.get("cityCode"))
                                + region(a.get("countyCode")) + (a.has("detailaddr") ? a.get("detailaddr").getAsString() : ""));
                    }
                }
            }
        }
        Order order = new Order(newId(), owner, json);
        orders.put(order.id, order);
        return order;
    }

    /** The label of a dictionary value, "" for none. */
    synchronized String label(String type, String value) {
        for (String[] entry : dicts.get(type)) {
            if (entry[1].equals(value)) {
                return entry[0];
            }
        }
        return "";
    }

    /** The user's orders of a state (null: all), newest first. */
    public synchronized List<Order> orders(User owner, String state) {
        List<Order> mine = new ArrayList<Order>();
        for (Order order : orders.values()) {
            if (order.owner == owner && (state == null || state.equals(order.state()))) {
                mine.add(order);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    synchronized Order order(User owner, String id) {
        for (Order order : orders.values()) {
            if (order.owner == owner && String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** Region names by code, from the list the app picks regions from. */
    private Map<String, String> regions;

    private String region(JsonElement code) {
        if (regions == null) {
            regions = new LinkedHashMap<String, String>();
            try {
                addRegions(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/city.json")),
                        StandardCharsets.UTF_8)).getAsJsonArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String name = code == null || code.isJsonNull() ? null : regions.get(code.getAsString());
        return name == null ? "" : name;
    }

    private void addRegions(JsonArray areas) {
        for (JsonElement e : areas) {
            JsonObject area = e.getAsJsonObject();
            regions.put(area.get("areaId").getAsString(), area.get("areaName").getAsString());
            for (String children : new String[]{"cities", "counties"}) {
                if (area.has(children)) {
                    addRegions(area.getAsJsonArray(children));
                }
            }
        }
    }

    public synchronized String addImage(byte[] image) {
        String seq = String.valueOf(newId());
        images.put(seq, image);
        return seq;
    }

    public synchronized byte[] image(String seq) {
        return images.get(seq);
    }

    static String imageUrl(String seq) {
        return "http://app.freight-api.example/v10/qncloud/img/" + seq;
    }
}
