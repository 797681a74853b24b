/*
 * Part of the SCF backend stand-in (see Backend): warehouse receipts (入库单) as a supplier sees them:
 * its list, the corrections it submits and the pictures it attaches. Tables as in StorageServices.
 */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class SupplierStorageServices {

    private SupplierStorageServices() {
    }

    static void register(Backend b) {
        // the app sends the userDetailsId under "userId"
        b.register("storageService.getSupplierStorageList", body ->
                StorageServices.list(b, body, StorageServices.user(b, body, "userId"), "supplierId", "enterpriseName"));
        // the supplier sends back the goods lines with its corrections and a remark: the changed lines
        // are kept and marked (status "2"), and the receipt has problems (status 2)
        b.register("storageService.updateStatus", body -> {
            JsonObject storage = supplierOwn(b, body, "id");
            if (Store.str(body, "description").isEmpty()) throw new Backend.Reject("备注不能为空");
            JsonArray lines = JsonParser.parseString(Store.str(body, "purchaseList")).getAsJsonArray();
            for (JsonElement e : lines) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject line = b.store.first("storagePurchase", "id", Store.str(sent, "id"));
                if (line == null || !Store.str(line, "storageId").equals(Store.str(storage, "id"))) throw new Backend.Reject("明细不存在");
                boolean changed = false;
                for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
                    if (f.getKey().equals("status") || f.getKey().equals("id") || f.getKey().equals("storageId")) continue;
                    if (!Store.str(line, f.getKey()).equals(Store.str(sent, f.getKey()))) {
                        line.add(f.getKey(), f.getValue());
                        changed = true;
                    }
                }
                if (changed) line.addProperty("status", "2");
            }
            storage.addProperty("description", Store.str(body, "description"));
            storage.addProperty("status", 2);
            return null;
        });
        // a picture the supplier uploaded becomes an attached file of the receipt
        b.register("storageService.saveStorageAccessory", body -> {
            JsonObject storage = supplierOwn(b, body, "storageId");
            String name = Store.str(body, "name");
            if (Store.str(body, "uri").isEmpty()) throw new Backend.Reject("文件地址不能为空");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject file = new JsonObject();
            file.addProperty("storageId", Store.str(storage, "id"));
            file.addProperty("uri", Store.str(body, "uri"));
            file.addProperty("name", name);
            file.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "");
            file.addProperty("createTime", now);
            file.addProperty("updateTime", now);
            file.addProperty("hasDelete", false);
            file.addProperty("systemSourceId", "");
            return b.store.insert("storageFile", file);
        });
    }

    /** The receipt named by the body's field, when the body's user is its supplier. */
    private static JsonObject supplierOwn(Backend b, JsonObject body, String field) throws Backend.Reject {
        JsonObject user = StorageServices.user(b, body, "userId");
        JsonObject storage = StorageServices.own(b, Store.str(body, field), user);
        if (!Store.str(user, "enterpriseId").equals(Store.str(storage, "supplierId"))) throw new Backend.Reject("无权修改该入库单");
        return storage;
    }
}
