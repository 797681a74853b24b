/*
 * Part of the SCF backend stand-in (see Backend): warehouse receipts (入库单) as the core enterprise
 * sees them, and the receipt detail both sides read. Tables: "storage" (a receipt: CoreWareDataBean /
 * SupWareDataBean / WareDetailData fields plus enterpriseId and supplierId), "storagePurchase" (its goods
 * lines, WareDetailPurchase fields) and "storageFile" (its attached files, WareDetailFile fields).
 */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StorageServices {

    private StorageServices() {
    }

    static void register(Backend b) {
        // a core enterprise's receipts: filters of the search popup, newest first, one page
        b.register("storageService.getEnterpiseStorageList", body ->
                list(b, body, user(b, body, "userDetailsId"), "enterpriseId", "supplierName"));
        b.register("storageService.getById", body -> {
            JsonObject user = user(b, body, "userId");
            JsonObject storage = own(b, Store.str(body, "id"), user);
            JsonObject data = storage.deepCopy();
            JsonArray lines = new JsonArray();
            for (JsonObject p : b.store.find("storagePurchase", p -> Store.str(p, "storageId").equals(Store.str(storage, "id")))) lines.add(p);
            data.add("purchaseList", lines);
            JsonArray files = new JsonArray();
            for (JsonObject f : b.store.find("storageFile", f -> Store.str(f, "storageId").equals(Store.str(storage, "id")) && !f.get("hasDelete").getAsBoolean())) {
                JsonObject file = f.deepCopy();
                // seeded files name a path under the stand-in's own address
                if (Store.str(file, "uri").startsWith("files/")) file.addProperty("uri", b.url() + Store.str(file, "uri"));
                files.add(file);
            }
            data.add("fileList", files);
            return data;
        });
        // the core enterprise takes a receipt that has problems (status 2) into its warehouse again
        b.register("storageService.updateSynStorage", body -> {
            JsonObject user = user(b, body, "userId");
            JsonObject storage = own(b, Store.str(body, "storageId"), user);
            if (!Store.str(user, "enterpriseId").equals(Store.str(storage, "enterpriseId"))) throw new Backend.Reject("无权同步该入库单");
            if (!"2".equals(Store.str(storage, "status"))) throw new Backend.Reject("该入库单无需同步");
            storage.addProperty("status", 1);
            storage.addProperty("synStatus", 1);
            return null;
        });
    }

    /** The user named by the body's field (a userId or a userDetailsId). */
    static JsonObject user(Backend b, JsonObject body, String field) throws Backend.Reject {
        String key = Store.str(body, field);
        JsonObject user = b.store.first("user", "id", key);
        if (user == null) user = b.store.first("user", "userDetailsId", key);
        if (user == null || Store.str(user, "enterpriseId").isEmpty()) throw new Backend.Reject("用户不存在");
        return user;
    }

    /** The receipt of this id, when the user's enterprise is its core enterprise or its supplier. */
    static JsonObject own(Backend b, String id, JsonObject user) throws Backend.Reject {
        JsonObject storage = b.store.first("storage", "id", id);
        String e = Store.str(user, "enterpriseId");
        if (storage == null || !e.equals(Store.str(storage, "enterpriseId")) && !e.equals(Store.str(storage, "supplierId"))) {
            throw new Backend.Reject("入库单不存在");
        }
        return storage;
    }

    /**
     * One page of the receipts whose ownerField is the user's enterprise. status "" or "0" is all;
     * supplierName matches the other side's name (nameField); the dates bound inputTime's day;
     * orderNumber, ljNum and productName match any goods line.
     */
    static JsonObject list(Backend b, JsonObject body, JsonObject user, String ownerField, String nameField) {
        String status = Store.str(body, "status");
        String name = Store.str(body, "supplierName");
        String num = Store.str(body, "num");
        String start = Store.str(body, "startTime");
        String end = Store.str(body, "endTime");
        List<JsonObject> rows = b.store.find("storage", s -> {
            String day = Store.str(s, "inputTime");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            return Store.str(s, ownerField).equals(Store.str(user, "enterpriseId"))
                    && (status.isEmpty() || status.equals("0") || status.equals(Store.str(s, "status")))
                    && Store.str(s, nameField).contains(name)
                    && Store.str(s, "num").contains(num)
                    && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)
                    && lineMatches(b, s, body);
        });
        rows.sort((x, y) -> Store.str(y, "inputTime").compareTo(Store.str(x, "inputTime")));
        int pageNo = Math.max(1, body.has("pageNo") ? body.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, body.has("pageSize") ? body.get("pageSize").getAsInt() : 10);
        JsonArray list = new JsonArray();
        for (JsonObject s : Store.page(rows, pageNo, pageSize)) list.add(s);
        int pageCount = (rows.size() + pageSize - 1) / pageSize;
        JsonArray indexes = new JsonArray();
        for (int i = 1; i <= pageCount; i++) indexes.add(i);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageCount", pageCount);
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("showPageIndexs", indexes);
        data.addProperty("total", rows.size());
        return data;
    }

    private static boolean lineMatches(Backend b, JsonObject storage, JsonObject body) {
        List<String> wanted = new ArrayList<>();
        for (String f : new String[]{"orderNumber", "ljNum", "productName"}) wanted.add(Store.str(body, f));
        if (String.join("", wanted).isEmpty()) return true;
        for (JsonObject p : b.store.find("storagePurchase", p -> Store.str(p, "storageId").equals(Store.str(storage, "id")))) {
            if (Store.str(p, "orderNumber").contains(wanted.get(0)) && Store.str(p, "ljNum").contains(wanted.get(1))
                    && Store.str(p, "productName").contains(wanted.get(2))) return true;
        }
        return false;
    }
}
