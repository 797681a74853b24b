/*
 * Part of the SCF backend stand-in (see Backend): the purchase orders of a core enterprise
 * (orderService.*), their operation log, and the enterprise board's counts. Orders live in
 * table "orders" (fields of the app's PurchaseListDataBean / SupMarketDataBean, plus enterpriseId
 * and supplierId), their log in table "orderOperates" (fields of OrderOperateData).
 */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class OrderServices {

    static final String ORDERS = "orders";
    static final String LOG = "orderOperates";

    /** Order status codes and their names. */
    static final Map<Integer, String> STATUS = new TreeMap<>();

    static {
        STATUS.put(0, "已发送");
        STATUS.put(1, "待审核");
        STATUS.put(2, "已确认");
        STATUS.put(3, "待确认取消");
        STATUS.put(4, "已取消");
        STATUS.put(5, "已修改");
        STATUS.put(6, "在途");
        STATUS.put(10, "ERP变更");
        STATUS.put(12, "已过期");
    }

    private OrderServices() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.register("orderService.listCoreOrder", body ->
                list(s, body, o -> Store.str(o, "enterpriseId").equals(enterpriseOf(s, body))));
        b.register("orderService.getOrderOperateTaskListByOrderId", body -> {
            JsonArray out = new JsonArray();
            List<JsonObject> log = s.find(LOG, r -> Store.str(r, "ordersId").equals(Store.str(body, "orderId")));
            log.sort((x, y) -> Store.str(y, "createTime").compareTo(Store.str(x, "createTime")));
            log.forEach(out::add);
            return out;
        });
        b.register("orderService.updateCancleOrders", body -> {
            int status = body.get("status").getAsInt();
            for (JsonObject info : items(body, "infoList")) {
                JsonObject o = order(s, body, Store.str(info, "id"));
                if (status == 4 && Arrays.asList(4, 6, 10).contains(status(o))) {
                    throw new Backend.Reject("订单" + STATUS.get(status(o)) + "，不能取消");
                }
                setStatus(s, body, o, status, status == 4 ? "取消订单" : "驳回订单");
            }
            return null;
        });
        b.register("orderService.updateCheckOrders", body -> {
            for (JsonObject info : items(body, "infoList")) {
                JsonObject o = order(s, body, Store.str(info, "id"));
                if (status(o) != 1) throw new Backend.Reject("只有待审核的订单可以审核");
                setStatus(s, body, o, body.get("status").getAsInt(), "审核订单");
            }
            return null;
        });
        b.register("orderService.updateSyncOrder", body -> {
            List<JsonObject> found = s.find(ORDERS, o -> Store.str(o, "orderCode").equals(Store.str(body, "purchaseCode"))
                    && mayRead(s, body, o));
            if (found.isEmpty()) throw new Backend.Reject("ERP中没有此订单：" + Store.str(body, "purchaseCode"));
            log(s, body, found.get(0), 7, "同步ERP订单");
            return null;
        });
        // The detail lines of the orders named in infoList, for the change dialog.
        b.register("orderService.listOrderDetail", body -> {
            JsonArray list = new JsonArray();
            for (JsonObject info : items(body, "infoList")) {
                JsonObject o = order(s, body, Store.str(info, "id"));
                JsonObject d = new JsonObject();
                for (String f : new String[]{"createTime", "deliveryTime", "demandGoodsNum", "id", "orderCode",
                        "orderHeaderId", "promiseTime", "status", "statusName"}) {
                    d.add(f, o.get(f));
                }
                d.addProperty("unreceivedGoodsNum", o.get("untakeGoodsNum").getAsDouble());
                list.add(d);
            }
            return page(list, 1, Math.max(1, list.size()), list.size());
        });
        b.register("orderService.updateOrdersDetail", body -> {
            for (JsonObject v : items(body, "orderList")) {
                JsonObject o = order(s, body, Store.str(v, "id"));
                if (Arrays.asList(2, 3, 4, 6, 10).contains(status(o))) {
                    throw new Backend.Reject("订单" + STATUS.get(status(o)) + "，不能修改");
                }
                double num;
                try {
                    num = Double.parseDouble(Store.str(v, "demandGoodsNum"));
                } catch (NumberFormatException e) {
                    throw new Backend.Reject("数量有误");
                }
                String oldTime = Store.str(o, "promiseTime");
                double oldNum = o.get("goodsNum").getAsDouble();
                String time = Store.str(v, "promiseTime");
                o.addProperty("promiseTime", time);
                o.addProperty("promiseTimeChangeFlg", !time.equals(oldTime));
                o.addProperty("goodsNum", num);
                o.addProperty("demandGoodsNum", num);
                o.addProperty("goodsNumChangeFlg", num != oldNum);
                o.addProperty("untakeGoodsNum", num - o.get("takeGoodsNum").getAsDouble());
                o.addProperty("afterTaxMoney", num * o.get("price").getAsDouble());
                JsonObject r = setStatus(s, body, o, body.get("status").getAsInt(), "修改订单");
                r.addProperty("changeField", "BG" + r.get("id").getAsString());
                r.addProperty("promiseOldTime", oldTime);
                r.addProperty("demandGoodsOldNum", num(oldNum));
                r.addProperty("demandGoodsNum", num(num));
                r.addProperty("oldTimeAndNum", oldTime + " / " + num(oldNum));
                r.addProperty("timeAndNum", time + " / " + num(num));
                r.addProperty("launchRemark", Store.str(v, "launchRemark"));
            }
            return null;
        });
        b.register("boardService.getEnterpriseBoard", body -> coreCounts(s, enterpriseOf(s, body)));
    }

    /**
     * The counts of a core enterprise's board: its orders, unusual receipts, statements and invoices
     * awaiting its review (status 1) and supplier applications awaiting it (status 0).
     */
    static JsonObject coreCounts(Store s, String enterpriseId) {
        List<JsonObject> mine = s.find(ORDERS, o -> Store.str(o, "enterpriseId").equals(enterpriseId));
        JsonObject c = new JsonObject();
        c.addProperty("newCount", count(mine, o -> status(o) == 0));
        c.addProperty("reviewCount", count(mine, o -> status(o) == 1));
        c.addProperty("approvedCount", count(mine, o -> status(o) == 2));
        c.addProperty("confirmCount", count(mine, o -> status(o) == 3));
        c.addProperty("cancelledCount", count(mine, o -> status(o) == 4));
        c.addProperty("modifiedCount", count(mine, o -> status(o) == 5));
        c.addProperty("transitCount", count(mine, o -> status(o) == 6));
        c.addProperty("erpChangeCount", count(mine, o -> status(o) == 10));
        c.addProperty("expiredCount", count(mine, o -> status(o) == 12));
        c.addProperty("overdueReviewCount", count(mine, o -> status(o) == 1 && olderThan3Days(o)));
        c.addProperty("undeliveredCount", count(mine, OrderServices::undelivered));
        c.addProperty("unusualStorageCount", count(s.table("storage"), w -> Store.str(w, "enterpriseId").equals(enterpriseId) && status(w) == 2));
        c.addProperty("reviewPurchaseCount", count(s.table("statement"), p -> Store.str(p, "enterpriseId").equals(enterpriseId) && status(p) == 1));
        c.addProperty("reviewInvoiceCount", count(s.table("invoice"), i -> Store.str(i, "enterpriseId").equals(enterpriseId) && status(i) == 1));
        c.addProperty("reviewSupplierCount", count(s.table("supplierApply"), a -> Store.str(a, "enterpriseId").equals(enterpriseId) && status(a) == 0));
        return c;
    }

    // ---- shared with SupplierOrderServices ----

    /**
     * One page of the orders the owner predicate admits, filtered by the list body: the status or
     * overdue key, and the search fields (text fields contain, date ranges inclusive).
     */
    static JsonObject list(Store s, JsonObject body, Predicate<JsonObject> owner) {
        Predicate<JsonObject> p = owner;
        if (!Store.str(body, "status").isEmpty()) {
            int st = body.get("status").getAsInt();
            p = p.and(o -> status(o) == st);
        }
        if (body.has("overdueOrders")) p = p.and(o -> status(o) == 12);
        if (body.has("overdueTriduum")) p = p.and(o -> status(o) == 0 && olderThan3Days(o));
        if (body.has("overdueMONTH")) p = p.and(OrderServices::undelivered);
        for (String f : new String[]{"supplierName", "orderCode", "goodsName", "materialCode", "gdSpecification",
                "deliverGoodsSupplier"}) {
            String want = Store.str(body, f);
            if (!want.isEmpty()) p = p.and(o -> Store.str(o, f).contains(want));
        }
        p = p.and(range(body, "PromiseTime", "promiseTime")).and(range(body, "DeliveryTime", "deliveryTime"));
        List<JsonObject> all = new ArrayList<>(s.find(ORDERS, p));
        all.sort((x, y) -> Store.str(y, "createTime").compareTo(Store.str(x, "createTime")));
        int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray list = new JsonArray();
        Store.page(all, pageNo, size).forEach(list::add);
        return page(list, pageNo, size, all.size());
    }

    private static Predicate<JsonObject> range(JsonObject body, String suffix, String field) {
        String from = Store.str(body, "start" + suffix), to = Store.str(body, "end" + suffix);
        return o -> {
            String d = day(Store.str(o, field));
            return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
        };
    }

    static JsonObject page(JsonArray list, int pageNo, int size, int total) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("pageNo", pageNo);
        d.addProperty("pageSize", size);
        d.addProperty("total", total);
        int pages = (total + size - 1) / size;
        d.addProperty("pageCount", pages);
        JsonArray idx = new JsonArray();
        for (int i = 1; i <= pages; i++) idx.add(i);
        d.add("showPageIndexs", idx);
        return d;
    }

    /** The records of a list field that the app sends as JSON text (or as an array). */
    static List<JsonObject> items(JsonObject body, String field) throws Backend.Reject {
        JsonElement e = body.get(field);
        if (e == null || e.isJsonNull()) throw new Backend.Reject("缺少参数：" + field);
        JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : JsonParser.parseString(e.getAsString()).getAsJsonArray();
        List<JsonObject> out = new ArrayList<>();
        a.forEach(x -> out.add(x.getAsJsonObject()));
        if (out.isEmpty()) throw new Backend.Reject("未选择订单");
        return out;
    }

    /** The order of this id that the caller (core enterprise or supplier) may see. */
    static JsonObject order(Store s, JsonObject body, String id) throws Backend.Reject {
        JsonObject o = s.first(ORDERS, "id", id);
        if (o == null || !mayRead(s, body, o)) throw new Backend.Reject("订单不存在");
        return o;
    }

    static boolean mayRead(Store s, JsonObject body, JsonObject o) {
        String e = enterpriseOf(s, body);
        return !e.isEmpty() && (e.equals(Store.str(o, "enterpriseId")) || e.equals(Store.str(o, "supplierId")));
    }

    /** Sets an order's status and logs it; answers the log record. */
    static JsonObject setStatus(Store s, JsonObject body, JsonObject o, int status, String what) throws Backend.Reject {
        if (!STATUS.containsKey(status)) throw new Backend.Reject("状态有误：" + status);
        o.addProperty("status", status);
        o.addProperty("statusName", STATUS.get(status));
        return log(s, body, o, status, what);
    }

    static JsonObject log(Store s, JsonObject body, JsonObject o, int taskType, String what) {
        JsonObject u = s.first("user", "id", Store.str(body, "userId"));
        JsonObject r = new JsonObject();
        r.addProperty("ordersId", Store.str(o, "id"));
        r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty("taskType", taskType);
        r.addProperty("taskTypeName", what);
        r.addProperty("userName", Store.str(u, "realName"));
        for (String f : new String[]{"changeField", "oldTimeAndNum", "timeAndNum", "demandGoodsNum",
                "demandGoodsOldNum", "promiseOldTime"}) {
            r.addProperty(f, "");
        }
        return s.insert(LOG, r);
    }

    /** The enterprise of the calling user ("" when none). */
    static String enterpriseOf(Store s, JsonObject body) {
        return Store.str(s.first("user", "id", Store.str(body, "userId")), "enterpriseId");
    }

    static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    static boolean olderThan3Days(JsonObject o) {
        return day(Store.str(o, "createTime")).compareTo(LocalDate.now().minusDays(3).toString()) < 0;
    }

    /** Confirmed or in transit, goods still owed and the delivery date passed. */
    static boolean undelivered(JsonObject o) {
        return (status(o) == 2 || status(o) == 6) && o.get("untakeGoodsNum").getAsDouble() > 0
                && day(Store.str(o, "deliveryTime")).compareTo(LocalDate.now().toString()) < 0;
    }

    static int count(List<JsonObject> orders, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject o : orders) if (p.test(o)) n++;
        return n;
    }

    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static String num(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
