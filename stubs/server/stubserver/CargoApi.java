package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.MessageApi.iso;
import static stubserver.MessageApi.number;
import static stubserver.MessageApi.relogin;
import static stubserver.StubServer.old;
import static stubserver.StubServer.page;

/**
 * The old layer's cargo and its orders (cargo/*.action, order/*.action, location/query_list.action),
 * for the user who last logged in. The shipper posts, lists, deletes cargo and agrees to its
 * contract through the app; the other side (customer service and carriers) acts through the public
 * methods below: a cargo's price and contract, its orders (one per car), the car that takes an
 * order, the order's state log and receipt, and where the car has been (and when it expects to arrive).
 */
public class CargoApi {
    /** 货源. Status: -1 refused, 0 waiting, 1 contract to agree, 2 served (6 h), 3 done. */
    public static class Cargo {
        public long id;
        public Store.User user;
        public String type, title, amount, volume, endTime, carRequired, carLength, otherInfo;
        public String startProvince, startCity, startTown, startAddress;
        public String endProvince, endCity, endTown, endAddress;
        public String freight, contractInfo;
        public int status;
        public Date addTime, startTime;
        public boolean deleted;
        public final List<CargoOrder> orders = new ArrayList<CargoOrder>();
    }

    /** 运单: a part of a cargo for one car. Status: 1 finding a car, 3 taken, 4 done, 99 offline. */
    public static class CargoOrder {
        public long id;
        public Cargo cargo;
        public String amount, carRequired, specialStatement, specialRequired;
        public int status = 1;
        public int viewCount;
        public Order order;
    }

    /**
     * 订单: the car carrying a cargo order. Status: 2 carrying, 3 delivered (to confirm), 4 done;
     * 7 its contract to confirm, 8 contract confirmed.
     */
    public static class Order {
        public long id;
        public String orderId;
        public CargoOrder cargoOrder;
        public int status;
        public Date addTime;
        public long carOwnerId;
        public String carNumber, carType, carLength, receiptUrl, otherInfo, contract;
        /** The state log, newest first. */
        public final List<Log> logs = new ArrayList<Log>();
        /** Where the car has been, newest first. */
        public final List<Map<String, Object>> locations = new ArrayList<Map<String, Object>>();
        /** When the car expects to reach the pick-up or delivery place, as last reported; null: not known. */
        public Date arrival;
    }

    /** A step of an order. */
    public static class Log {
        public String info;
        public Date time;
    }

    private final Store store;
    private final List<Cargo> cargos = new ArrayList<Cargo>();

    private CargoApi(Store store) {
        this.store = store;
    }

    /** The cargo records of the server. */
    public static CargoApi of(StubServer server) {
        return server.api(CargoApi.class);
    }

    // ---- the other side ----

    /** A cargo of the user, waiting for customer service, as if posted now. */
    public synchronized Cargo addCargo(Store.User user, String type, String title, String amount,
                                       String startProvince, String startCity, String endProvince, String endCity) {
        Cargo cargo = new Cargo();
        cargo.id = store.newId();
        cargo.user = user;
        cargo.type = type;
        cargo.title = title;
        cargo.amount = amount;
        cargo.startProvince = startProvince;
        cargo.startCity = startCity;
        cargo.endProvince = endProvince;
        cargo.endCity = endCity;
        cargo.addTime = new Date();
        cargos.add(cargo);
        return cargo;
    }

    /** Customer service prices the cargo and writes its contract: it waits for the shipper's consent. */
    public synchronized void offerContract(Cargo cargo, String freight, String contractInfo) {
        cargo.freight = freight;
        cargo.contractInfo = contractInfo;
        cargo.status = 1;
    }

    /** Customer service splits off a part of the cargo for one car; carriers can now find it. */
    public synchronized CargoOrder addCargoOrder(Cargo cargo, String amount, String carRequired) {
        CargoOrder cargoOrder = new CargoOrder();
        cargoOrder.id = store.newId();
        cargoOrder.cargo = cargo;
        cargoOrder.amount = amount;
        cargoOrder.carRequired = carRequired;
        cargo.orders.add(cargoOrder);
        return cargoOrder;
    }

    /** A carrier's car takes the cargo order: an order, carrying. */
    public synchronized Order takeOrder(CargoOrder cargoOrder, String carNumber, String carType, String carLength) {
        Order order = new Order();
        order.id = store.newId();
        order.orderId = "YD" + order.id;
        order.cargoOrder = cargoOrder;
        order.status = 2;
        order.addTime = new Date();
        order.carOwnerId = store.newId();
        order.carNumber = carNumber;
        order.carType = carType;
        order.carLength = carLength;
        cargoOrder.order = order;
        cargoOrder.status = 3;
        log(order, carNumber + "已接单");
        return order;
    }

    /** A step of the order, dated now. */
    public synchronized void log(Order order, String info) {
        Log log = new Log();
        log.info = info;
        log.time = new Date();
        order.logs.add(0, log);
    }

    /** The car has delivered: the receipt photo's path and the receipt note; the shipper is to confirm. */
    public synchronized void deliver(Order order, String receiptUrl, String otherInfo) {
        order.receiptUrl = receiptUrl;
        order.otherInfo = otherInfo;
        order.status = 3;
        log(order, "货物已送达，等待货主确认");
    }

    /** The order's contract (HTML) for the shipper to confirm before shipping. */
    public synchronized void offerOrderContract(Order order, String contract) {
        order.contract = contract;
        order.status = 7;
    }

    /** The car's owner reports where the car is now: an address, or region codes. */
    public synchronized void locate(Order order, String location, String province, String city, String town) {
        Map<String, Object> place = new LinkedHashMap<String, Object>();
        place.put("location", location);
        place.put("province", province);
        place.put("city", city);
        place.put("town", town);
        place.put("time", iso(new Date()));
        order.locations.add(0, place);
    }

    /** The car's owner reports the car's position with its coordinates and when it expects to arrive (null: not known). */
    public synchronized void locate(Order order, double latitude, double longitude, String location, Date arrival) {
        locate(order, location, null, null, null);
        order.locations.get(0).put("latitude", latitude);
        order.locations.get(0).put("longitude", longitude);
        order.arrival = arrival;
    }

    // ---- the app's side ----

    static void register(StubServer server) {
        final CargoApi api = new CargoApi(server.store);
        server.add(api);

        server.on("/cargo/add_cargo.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Cargo cargo = api.addCargo(r.user, r.param("type"), r.param("title"), r.param("amount"),
                        r.param("startProvince"), r.param("startCity"), r.param("endProvince"), r.param("endCity"));
                cargo.volume = r.param("volume");
                cargo.startTown = r.param("startTown");
                cargo.endTown = r.param("endTown");
                cargo.endTime = r.param("endTime");
                cargo.carRequired = r.param("carRequired");
                cargo.carLength = r.param("carLength");
                cargo.otherInfo = r.param("otherInfo");
                return old(true, "发布成功", model(cargo));
            }
        });

        // status "0": the cargo the user still has (not deleted), newest first.
        server.on("/cargo/query_list.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            List<Object> list = new ArrayList<Object>();
            synchronized (api) {
                for (int i = api.cargos.size() - 1; i >= 0; i--) {
                    Cargo cargo = api.cargos.get(i);
                    if (cargo.user == r.user && !cargo.deleted) {
                        list.add(model(cargo));
                    }
                }
            }
            return old(true, "", page(list, number(r.param("pageNo"), 1), number(r.param("pageCount"), 10)));
        });

        server.on("/cargo/get_cargo.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Cargo cargo = api.cargo(r.user, r.param("cargoId"));
                return cargo == null ? old(false, "货物不存在", null) : old(true, "", model(cargo));
            }
        });

        server.on("/cargo/del_cargo.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Cargo cargo = api.cargo(r.user, r.param("cargoId"));
                if (cargo == null || (cargo.status != -1 && cargo.status != 0)) {
                    return old(false, "该货物不能删除", null);
                }
                cargo.deleted = true;
                return old(true, "删除成功", null);
            }
        });

        server.on("/cargo/agree_service.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Cargo cargo = api.cargo(r.user, r.param("cargoId"));
                if (cargo == null || cargo.status != 1) {
                    return old(false, "该货物没有待确认的合同", null);
                }
                cargo.status = 2;
                cargo.startTime = new Date();
                return old(true, "您已同意物流协议", null);
            }
        });

        // cargoId is the cargo order's id.
        server.on("/order/get_order_by_cargo_id.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Order order = api.order(r.user, r.param("cargoId"), false);
                return order == null ? old(false, "运单不存在", null) : old(true, "", model(order));
            }
        });

        // The shipper confirms the order's contract (ContractActivity), or that a delivered order
        // arrived.
        server.on("/order/agree_cargo_contract.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Order order = api.order(r.user, r.param("order_id"), true);
                if (order != null && order.status == 7) {
                    order.status = 8;
                    api.log(order, "货主已确认合同");
                    return old(true, "合同已确认", null);
                }
                if (order == null || order.status != 3) {
                    return old(false, "运单当前不能确认", null);
                }
                order.status = 4;
                order.cargoOrder.status = 4;
                api.log(order, "货主已确认收货");
                Cargo cargo = order.cargoOrder.cargo;
                boolean done = true;
                for (CargoOrder cargoOrder : cargo.orders) {
                    done &= cargoOrder.status == 4;
                }
                if (done) {
                    cargo.status = 3;
                }
                return old(true, "已确认收货", null);
            }
        });

        // The places the order's car reported, newest first; none: no data.
        server.on("/location/query_list.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Order order = api.order(r.user, r.param("orderId"), true);
                if (order == null || !String.valueOf(order.carOwnerId).equals(r.param("carUserId"))) {
                    return old(false, "运单不存在", null);
                }
                return old(true, "", order.locations.isEmpty() ? null : new ArrayList<Object>(order.locations));
            }
        });

        // Where the order's car is now (到厂跟踪, 送货跟踪): its newest place, and the time still to go.
        server.on("/order/location.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Order order = api.order(r.user, r.param("order_id"), true);
                if (order == null || order.locations.isEmpty()) {
                    return old(false, "暂无车辆位置", null);
                }
                Map<String, Object> place = order.locations.get(0);
                Map<String, Object> current = new LinkedHashMap<String, Object>(place);
                current.remove("time");
                current.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse((String) place.get("time"))));
                current.put("diffTime", order.arrival == null ? null
                        : String.valueOf(order.arrival.getTime() - System.currentTimeMillis()));
                return old(true, "", current);
            }
        });

        // The places the order's car reported, newest first, a page at a time.
        server.on("/order/location_list.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Order order = api.order(r.user, r.param("order_id"), true);
                if (order == null) {
                    return old(false, "运单不存在", null);
                }
                return old(true, "", page(new ArrayList<Object>(order.locations),
                        number(r.param("page_no"), 1), number(r.param("page_count"), 10)));
            }
        });
    }

    /** The user's cargo with the id, unless deleted. */
    private Cargo cargo(Store.User user, String id) {
        for (Cargo cargo : cargos) {
            if (cargo.user == user && !cargo.deleted && String.valueOf(cargo.id).equals(id)) {
                return cargo;
            }
        }
        return null;
    }

    /** The user's order by its id, or by its cargo order's id. */
    private Order order(Store.User user, String id, boolean byOrderId) {
        for (Cargo cargo : cargos) {
            for (CargoOrder cargoOrder : cargo.orders) {
                Order order = cargoOrder.order;
                if (cargo.user == user && order != null
                        && String.valueOf(byOrderId ? order.id : cargoOrder.id).equals(id)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> model(Cargo cargo) {
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("id", cargo.id);
        model.put("type", cargo.type);
        model.put("title", cargo.title);
        model.put("amount", cargo.amount);
        model.put("volume", cargo.volume);
        model.put("startProvince", cargo.startProvince);
        model.put("startCity", cargo.startCity);
        model.put("startTown", cargo.startTown);
        model.put("startAddress", cargo.startAddress);
        model.put("endProvince", cargo.endProvince);
        model.put("endCity", cargo.endCity);
        model.put("endTown", cargo.endTown);
        model.put("endAddress", cargo.endAddress);
        model.put("endTime", cargo.endTime);
        model.put("carRequired", cargo.carRequired);
        model.put("carLength", cargo.carLength);
        model.put("otherInfo", cargo.otherInfo);
        model.put("status", cargo.status);
        model.put("addTime", iso(cargo.addTime));
        model.put("startTime", cargo.startTime == null ? null : iso(cargo.startTime));
        model.put("freight", cargo.freight);
        model.put("contractInfo", cargo.contractInfo);
        List<Object> orders = new ArrayList<Object>();
        for (CargoOrder cargoOrder : cargo.orders) {
            orders.add(model(cargoOrder));
        }
        model.put("cargoOrderList", orders);
        return model;
    }

    private static Map<String, Object> model(CargoOrder cargoOrder) {
        Cargo cargo = cargoOrder.cargo;
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("id", cargoOrder.id);
        model.put("amount", cargoOrder.amount);
        model.put("status", cargoOrder.status);
        model.put("viewCount", cargoOrder.viewCount);
        model.put("carRequired", cargoOrder.carRequired);
        model.put("specialStatement", cargoOrder.specialStatement);
        model.put("specialRequired", cargoOrder.specialRequired);
        model.put("startProvince", cargo.startProvince);
        model.put("startCity", cargo.startCity);
        model.put("startTown", cargo.startTown);
        model.put("startAddress", cargo.startAddress);
        model.put("destinationProvince", cargo.endProvince);
        model.put("destinationCity", cargo.endCity);
        model.put("destinationTown", cargo.endTown);
        model.put("destinationAddress", cargo.endAddress);
        return model;
    }

    private static Map<String, Object> model(Order order) {
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("id", order.id);
        model.put("orderId", order.orderId);
        model.put("status", order.status);
        model.put("addTime", iso(order.addTime));
        model.put("carNumber", order.carNumber);
        model.put("carOwnerId", order.carOwnerId);
        model.put("receiptUrl", order.receiptUrl);
        model.put("otherInfo", order.otherInfo);
        Map<String, Object> car = new LinkedHashMap<String, Object>();
        car.put("type", order.carType);
        car.put("length", order.carLength);
        model.put("car", car);
        model.put("cargoOrder", model(order.cargoOrder));
        List<Object> logs = new ArrayList<Object>();
        for (Log log : order.logs) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("logInfo", log.info);
            entry.put("createTime", iso(log.time));
            logs.add(entry);
        }
        model.put("logList", logs);
        return model;
    }
}
