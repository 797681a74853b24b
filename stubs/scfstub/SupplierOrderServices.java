/*
 * Part of the SCF backend stand-in (see Backend): a supplier's view of the same purchase orders
 * (table "orders", see OrderServices): its order list, receiving and rejecting orders, and the
 * supplier board's counts.
 */
package scfstub;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class SupplierOrderServices {

    private SupplierOrderServices() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.register("orderService.listSupplierOrder", body -> OrderServices.list(s, body,
                o -> Store.str(o, "supplierId").equals(OrderServices.enterpriseOf(s, body))));
        // Receiving an order (new, changed or expired) hands it to the core enterprise for review.
        b.register("orderService.updateReceiveOrders", body -> answer(s, body, 1, "接收订单"));
        // Rejecting it asks the core enterprise to confirm the cancellation.
        b.register("orderService.updateRejectOrders", body -> answer(s, body, 3, "驳回订单"));
        b.register("boardService.getSupplierBoard", body -> supplierCounts(s, OrderServices.enterpriseOf(s, body)));
    }

    private static Object answer(Store s, JsonObject body, int status, String what) throws Backend.Reject {
        for (JsonObject info : OrderServices.items(body, "infoList")) {
            JsonObject o = OrderServices.order(s, body, Store.str(info, "id"));
            if (!Store.str(o, "supplierId").equals(OrderServices.enterpriseOf(s, body))) {
                throw new Backend.Reject("只有供应商可以" + what);
            }
            if (!Arrays.asList(0, 5, 12).contains(OrderServices.status(o))) {
                throw new Backend.Reject("订单" + Store.str(o, "statusName") + "，不能" + what);
            }
            if (!Store.str(info, "promiseTime").isEmpty()) o.addProperty("promiseTime", Store.str(info, "promiseTime"));
            OrderServices.setStatus(s, body, o, status, what);
        }
        return null;
    }

    /**
     * The counts of a supplier's board: its orders, unusual receipts, its statements to submit
     * (status 0) or awaiting the customer (1), and its invoices awaiting review (1) or acceptance (2).
     */
    static JsonObject supplierCounts(Store s, String supplierId) {
        List<JsonObject> mine = s.find(OrderServices.ORDERS, o -> Store.str(o, "supplierId").equals(supplierId));
        JsonObject c = new JsonObject();
        c.addProperty("newCount", OrderServices.count(mine, o -> OrderServices.status(o) == 0));
        c.addProperty("reviewCount", OrderServices.count(mine, o -> OrderServices.status(o) == 1));
        c.addProperty("approvedCount", OrderServices.count(mine, o -> OrderServices.status(o) == 2));
        c.addProperty("confirmCount", OrderServices.count(mine, o -> OrderServices.status(o) == 3));
        c.addProperty("cancelledCount", OrderServices.count(mine, o -> OrderServices.status(o) == 4));
        c.addProperty("modifiedCount", OrderServices.count(mine, o -> OrderServices.status(o) == 5));
        c.addProperty("transitCount", OrderServices.count(mine, o -> OrderServices.status(o) == 6));
        c.addProperty("erpChangeCount", OrderServices.count(mine, o -> OrderServices.status(o) == 10));
        c.addProperty("expiredCount", OrderServices.count(mine, o -> OrderServices.status(o) == 12));
        c.addProperty("overdueCount", OrderServices.count(mine,
                o -> OrderServices.status(o) == 0 && OrderServices.olderThan3Days(o)));
        c.addProperty("undeliveredCount", OrderServices.count(mine, OrderServices::undelivered));
        c.addProperty("unusualStorageCount", OrderServices.count(s.table("storage"),
                w -> Store.str(w, "supplierId").equals(supplierId) && OrderServices.status(w) == 2));
        List<JsonObject> statements = s.find("statement", p -> Store.str(p, "supplierId").equals(supplierId));
        c.addProperty("toSubmitPurchaseCount", OrderServices.count(statements, p -> OrderServices.status(p) == 0));
        c.addProperty("reviewPurchaseCount", OrderServices.count(statements, p -> OrderServices.status(p) == 1));
        List<JsonObject> invoices = s.find("invoice", i -> Store.str(i, "supplierId").equals(supplierId));
        c.addProperty("reviewInvoiceCount", OrderServices.count(invoices, i -> OrderServices.status(i) == 1));
        c.addProperty("acceptanceInvoiceCount", OrderServices.count(invoices, i -> OrderServices.status(i) == 2));
        return c;
    }
}
