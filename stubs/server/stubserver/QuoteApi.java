/*
 * Serves the quote, contract, waybill-trace and dictionary endpoints from the in-memory Store.
 * Each handler is registered through on(), which answers notLoggedIn when the request has no user
 * and otherwise runs the handler under the store's lock. Handlers find orders, quotes and waybills
 * only among those owned by the signed-in user, through order, quote and quotesOf, and build their
 * replies as ordered maps with row(). Accept and refuse change a quote only while its
 * venderRejectStatus is still empty. The "newest" lists keep the last NEWEST (20) entries in store
 * order.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.notLoggedIn;
import static stubserver.StubServer.ok;

/**
 * Quotes, contracts and waybill traces on the user's orders (v10/vender/shipperQuote, shipperContract,
 * traceShipper), and the dictionaries (v10/driverMember/dict/selectType). The carrier side's data comes
 * in through Store.addQuote, addContract, addWaybill, addTracePoint, addUnloadPhoto and addReceipt.
 */
class QuoteApi {
    /** How many rows the "newest" lists hold. */
    static final int NEWEST = 20;

    static void register(StubServer server) {
        final Store store = server.store;

        on(server, "/v10/driverMember/dict/selectType", r -> {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            List<String[]> entries = store.dicts.get(r.param("type"));
            if (entries == null) {
                return fail("没有该字典");
            }
            for (String[] entry : entries) {
                data.add(row("label", entry[0], "value", entry[1]));
            }
            return ok("", "data", data);
        });

        on(server, "/v10/vender/shipperQuote/newQuoteList", r -> ok("", "data", groups(newest(quotesOf(store, r.user, null)))));
        on(server, "/v10/vender/shipperQuote/quoteList", r -> {
            Store.Order order = order(store, r.user, r.param("id"));
            return order == null ? fail("订单不存在") : ok("", "data", groups(quotesOf(store, r.user, order)));
        });
        on(server, "/v10/vender/shipperQuote/accept", r -> {
            Store.Quote quote = pendingQuote(store, r);
            if (quote == null) {
                return fail("该报价不存在或已处理");
            }
            quote.venderRejectStatus = "0";
            return ok("已接受报价", null, null);
        });
        on(server, "/v10/vender/shipperQuote/refuse", r -> {
            Store.Quote quote = pendingQuote(store, r);
            if (quote == null) {
                return fail("该报价不存在或已处理");
            }
            String reason = r.param("venderRejectReason");
            if (reason == null || reason.trim().isEmpty()) {
                return fail("请选择拒绝原因");
            }
            quote.venderRejectStatus = "1";
            quote.objectionQuoteStr = reason;
            return ok("已拒绝报价", null, null);
        });

        on(server, "/v10/vender/shipperContract/showContractList", r -> {
            Store.Order order = order(store, r.user, r.param("orderId"));
            return order == null ? fail("订单不存在") : ok("", "rows", contractRows(quotesOf(store, r.user, order)));
        });
        on(server, "/v10/vender/shipperContract/showcontract", r -> {
            Store.Quote quote = quote(store, r);
            return quote == null ? fail("报价不存在") : ok("", "rows", contractRows(Collections.singletonList(quote)));
        });
        on(server, "/v10/vender/shipperContract/showNewcontract", r -> {
            List<Map<String, Object>> rows = contractRows(quotesOf(store, r.user, null));
            Collections.reverse(rows);
            return ok("", "rows", rows.subList(0, Math.min(NEWEST, rows.size())));
        });

        on(server, "/v10/vender/traceShipper/selectNewTraceWaybillList", r -> {
            List<Map<String, Object>> rows = waybillRows(quotesOf(store, r.user, null));
            Collections.reverse(rows);
            return ok("", "data", rows.subList(0, Math.min(NEWEST, rows.size())));
        });
        on(server, "/v10/vender/traceShipper/selectTraceWaybillList", r -> {
            Store.Order order = order(store, r.user, r.param("orderId"));
            return order == null ? fail("订单不存在") : ok("", "data", waybillRows(quotesOf(store, r.user, order)));
        });
        on(server, "/v10/vender/traceShipper/selectwaybillNo", r -> {
            Store.Waybill waybill = store.waybills.get(r.param("waybill_no"));
            if (waybill == null || waybill.quote.order.owner != r.user) {
                return fail("运单不存在");
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (double[] point : waybill.trace) {
                data.add(row("carNumber", waybill.carNumber, "startPlace", waybill.firstLoadAddr,
                        "endPlace", waybill.lastUnloadAddr, "latitude", String.valueOf(point[0]),
                        "langitude", String.valueOf(point[1])));
            }
            return ok("", "data", data);
        });
        on(server, "/v10/vender/traceShipper/selectUnloadImageList", r -> {
            Store.Order order = order(store, r.user, r.param("orderId"));
            if (order == null) {
                return fail("订单不存在");
            }
            List<String> photos = new ArrayList<String>();
            List<String> receipts = new ArrayList<String>();
            for (Store.Quote quote : quotesOf(store, r.user, order)) {
                for (Store.Waybill waybill : quote.waybills) {
                    photos.addAll(waybill.unloadPhotos);
                    receipts.addAll(waybill.receipts);
                }
            }
            Map<String, Object> reply = ok("", "data", photos);
            reply.put("recipts", receipts);
            return reply;
        });
    }

    /** Registers an endpoint for logged-in users that reads and writes the store under its lock. */
    private static void on(StubServer server, String path, StubServer.Endpoint endpoint) {
        server.on(path, r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            synchronized (server.store) {
                return endpoint.handle(r);
            }
        });
    }

    private static Store.Order order(Store store, Store.User user, String id) {
        try {
            Store.Order order = store.orders.get(Long.parseLong(id));
            return order != null && order.owner == user ? order : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The quote of the quoteId parameter, on the order of the orderId parameter, of the user. */
    private static Store.Quote quote(Store store, StubServer.Request r) {
        Store.Order order = order(store, r.user, r.param("orderId"));
        try {
            Store.Quote quote = store.quotes.get(Long.parseLong(r.param("quoteId")));
            return quote != null && order != null && quote.order == order ? quote : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Store.Quote pendingQuote(Store store, StubServer.Request r) {
        Store.Quote quote = quote(store, r);
        return quote != null && quote.venderRejectStatus.isEmpty() ? quote : null;
    }

    /** The user's quotes, oldest first: on one order, or on all of them when order is null. */
    private static List<Store.Quote> quotesOf(Store store, Store.User user, Store.Order order) {
        List<Store.Quote> list = new ArrayList<Store.Quote>();
        for (Store.Quote quote : store.quotes.values()) {
            if (quote.order.owner == user && (order == null || quote.order == order)) {
                list.add(quote);
            }
        }
        return list;
    }

    private static List<Store.Quote> newest(List<Store.Quote> quotes) {
        return quotes.subList(Math.max(0, quotes.size() - NEWEST), quotes.size());
    }

    /** pendingList, acceptList and refuseList of PriceDetailItemBean rows. */
    private static Map<String, Object> groups(List<Store.Quote> quotes) {
        List<Map<String, Object>> pending = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> accepted = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> refused = new ArrayList<Map<String, Object>>();
        for (Store.Quote q : quotes) {
            Map<String, Object> row = row("id", String.valueOf(q.id), "orderId", String.valueOf(q.order.id),
                    "saleQuote", q.saleQuote, "quoteTime", q.quoteTime, "carLong", q.carLong, "carType", q.carType,
                    "startStr", q.startStr, "endStr", q.endStr, "state", q.state,
                    "venderRejectStatus", q.venderRejectStatus, "objectionQuoteStr", q.objectionQuoteStr,
                    "contractStatus", q.contracts.isEmpty() ? "0" : q.contracts.get(q.contracts.size() - 1).status,
                    "traceStatus", q.waybills.isEmpty() ? "" : "1");
            ("0".equals(q.venderRejectStatus) ? accepted : "1".equals(q.venderRejectStatus) ? refused : pending).add(row);
        }
        return row("pendingList", pending, "acceptList", accepted, "refuseList", refused);
    }

    private static List<Map<String, Object>> contractRows(List<Store.Quote> quotes) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Quote quote : quotes) {
            for (Store.Contract c : quote.contracts) {
                rows.add(row("contractImgUrl", c.contractImgUrl, "contractNumber", c.contractNumber, "status", c.status));
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> waybillRows(List<Store.Quote> quotes) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Quote quote : quotes) {
            for (Store.Waybill w : quote.waybills) {
                rows.add(row("waybill_no", w.waybillNo, "orderId", String.valueOf(quote.order.id),
                        "carNumber", w.carNumber, "firstLoadAddr", w.firstLoadAddr, "lastUnloadAddr", w.lastUnloadAddr));
            }
        }
        return rows;
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
