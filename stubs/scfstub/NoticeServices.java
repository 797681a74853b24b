/*
 * Part of the SCF backend stand-in (see Backend): notices (公告). Tables: "notifyCategory" (the
 * types), "notice" (one sent notice, with its imageList and fileList) and "noticeReceiver" (one row
 * a receiver of a notice, with its readStatus "0" unread / "1" read).
 */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class NoticeServices {

    private NoticeServices() {
    }

    static void register(Backend b) {
        b.register("noticeService.getNotifyCategory", body -> b.store.table("notifyCategory"));
        b.register("noticeService.getUserOrSupplier", body -> {
            JsonObject user = AccountServices.user(b, body);
            JsonObject data = new JsonObject();
            data.add("supplierList", members(suppliers(b, enterpriseOf(user)), "name"));
            data.add("userList", members(staff(b, user), "realName"));
            return data;
        });
        b.register("noticeService.addNotify", body -> {
            JsonObject user = AccountServices.user(b, body);
            String enterpriseId = enterpriseOf(user);
            if (Store.str(body, "title").isEmpty()) throw new Backend.Reject("请输入公告标题");
            if (Store.str(body, "content").isEmpty()) throw new Backend.Reject("请输入公告内容");
            if (b.store.first("notifyCategory", "id", Store.str(body, "type")) == null) throw new Backend.Reject("请选择公告类型");
            boolean all = "0".equals(Store.str(body, "customType"));
            Set<String> chosenSuppliers = ids(body, "supplierList");
            Set<String> chosenUsers = ids(body, "userList");
            // receivers: the users of the chosen suppliers and the chosen staff (all of both for customType 0)
            Set<String> receivers = new LinkedHashSet<>();
            for (JsonObject s : suppliers(b, enterpriseId)) {
                if (!all && !chosenSuppliers.contains(Store.str(s, "id"))) continue;
                for (JsonObject u : b.store.find("user", u -> Store.str(u, "enterpriseId").equals(Store.str(s, "id")))) {
                    receivers.add(Store.str(u, "id"));
                }
            }
            for (JsonObject u : staff(b, user)) {
                if (all || chosenUsers.contains(Store.str(u, "id"))) receivers.add(Store.str(u, "id"));
            }
            if (receivers.isEmpty()) throw new Backend.Reject("请选择推送范围");
            JsonObject notice = new JsonObject();
            notice.addProperty("userId", Store.str(user, "id"));
            notice.addProperty("enterpriseId", enterpriseId);
            notice.addProperty("title", Store.str(body, "title"));
            notice.addProperty("content", Store.str(body, "content"));
            notice.addProperty("type", Store.str(body, "type"));
            notice.addProperty("customType", Store.str(body, "customType"));
            notice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // the pictures picked on the send screen: {uri, name}
            JsonArray images = new JsonArray();
            for (JsonElement f : array(body, "fileList")) {
                JsonObject image = new JsonObject();
                image.addProperty("uri", Store.str(f.getAsJsonObject(), "uri"));
                image.addProperty("name", Store.str(f.getAsJsonObject(), "name"));
                images.add(image);
            }
            notice.add("imageList", images);
            notice.add("fileList", new JsonArray());
            b.store.insert("notice", notice);
            for (String id : receivers) {
                JsonObject r = new JsonObject();
                r.addProperty("noticeId", Store.str(notice, "id"));
                r.addProperty("userId", id);
                r.addProperty("readStatus", "0");
                r.addProperty("readTime", "");
                b.store.table("noticeReceiver").add(r);
            }
            return Store.str(notice, "id");
        });
        b.register("noticeService.getNotifyList", body -> {
            String userId = Store.str(AccountServices.user(b, body), "id");
            String readStatus = Store.str(body, "readStatus");
            List<JsonObject> rows = new ArrayList<>();
            if ("1".equals(Store.str(body, "type"))) {
                // sent by me, with how many receivers have read it
                for (JsonObject n : b.store.find("notice", n -> Store.str(n, "userId").equals(userId))) {
                    JsonObject row = row(n);
                    int read = 0, unread = 0;
                    for (JsonObject r : receiversOf(b, Store.str(n, "id"))) {
                        if ("1".equals(Store.str(r, "readStatus"))) read++; else unread++;
                    }
                    row.addProperty("isReadNum", read);
                    row.addProperty("notReadNum", unread);
                    rows.add(row);
                }
            } else {
                // to me, optionally only the read ("1") or unread ("0") ones
                for (JsonObject r : b.store.find("noticeReceiver", r -> Store.str(r, "userId").equals(userId)
                        && (readStatus.isEmpty() || readStatus.equals(Store.str(r, "readStatus"))))) {
                    JsonObject n = b.store.first("notice", "id", Store.str(r, "noticeId"));
                    if (n == null) continue;
                    JsonObject row = row(n);
                    row.addProperty("readStatus", Store.str(r, "readStatus"));
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> Store.str(y, "createTime").compareTo(Store.str(x, "createTime")));
            int pageNo = Math.max(1, body.has("pageNo") ? body.get("pageNo").getAsInt() : 1);
            int pageSize = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 10;
            int pageCount = (rows.size() + pageSize - 1) / pageSize;
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject o : Store.page(rows, pageNo, pageSize)) list.add(o);
            data.add("list", list);
            data.addProperty("pageNo", pageNo);
            data.addProperty("pageSize", pageSize);
            data.addProperty("pageCount", pageCount);
            JsonArray pages = new JsonArray();
            for (int i = 1; i <= pageCount; i++) pages.add(i);
            data.add("showPageIndexs", pages);
            data.addProperty("total", rows.size());
            return data;
        });
        b.register("noticeService.getNotifyDetail", body -> {
            String userId = Store.str(AccountServices.user(b, body), "id");
            JsonObject n = b.store.first("notice", "id", Store.str(body, "id"));
            JsonObject mine = null;
            if (n != null) {
                for (JsonObject r : receiversOf(b, Store.str(n, "id"))) if (Store.str(r, "userId").equals(userId)) mine = r;
            }
            if (n == null || (mine == null && !Store.str(n, "userId").equals(userId))) throw new Backend.Reject("公告不存在");
            // reading a notice marks it read for its receiver
            if (mine != null && !"1".equals(Store.str(mine, "readStatus"))) {
                mine.addProperty("readStatus", "1");
                mine.addProperty("readTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            JsonObject data = new JsonObject();
            for (String f : new String[]{"id", "title", "content", "createTime"}) data.add(f, n.get(f));
            data.add("imageList", served(b, n.getAsJsonArray("imageList")));
            data.add("fileList", served(b, n.getAsJsonArray("fileList")));
            data.addProperty("notifyRedDot", redDot(b, userId));
            return data;
        });
        b.register("noticeService.getNotifyRedDot", body -> redDot(b, Store.str(AccountServices.user(b, body), "id")));
    }

    /** True while a notice to the user is unread. */
    static boolean redDot(Backend b, String userId) {
        return !b.store.find("noticeReceiver", r -> Store.str(r, "userId").equals(userId)
                && "0".equals(Store.str(r, "readStatus"))).isEmpty();
    }

    private static String enterpriseOf(JsonObject user) throws Backend.Reject {
        String id = Store.str(user, "enterpriseId");
        if (id.isEmpty()) throw new Backend.Reject("尚未加入企业");
        return id;
    }

    /** The supplier enterprises of a core enterprise. */
    private static List<JsonObject> suppliers(Backend b, String enterpriseId) {
        return b.store.find("enterprise", e -> "SUPPLIER".equals(Store.str(e, "type"))
                && e.has("coreIds") && e.getAsJsonArray("coreIds").contains(new JsonPrimitive(enterpriseId)));
    }

    /** The other users of the user's enterprise. */
    private static List<JsonObject> staff(Backend b, JsonObject user) {
        String enterpriseId = Store.str(user, "enterpriseId");
        return b.store.find("user", u -> !enterpriseId.isEmpty() && Store.str(u, "enterpriseId").equals(enterpriseId)
                && !Store.str(u, "id").equals(Store.str(user, "id")));
    }

    private static JsonArray members(List<JsonObject> records, String nameField) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records) {
            JsonObject m = new JsonObject();
            m.addProperty("id", Store.str(o, "id"));
            m.addProperty("name", Store.str(o, nameField));
            out.add(m);
        }
        return out;
    }

    private static List<JsonObject> receiversOf(Backend b, String noticeId) {
        return b.store.find("noticeReceiver", r -> Store.str(r, "noticeId").equals(noticeId));
    }

    private static JsonObject row(JsonObject n) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "title", "content", "createTime"}) row.add(f, n.get(f));
        return row;
    }

    /** A list sent either as a JSON array or as its text. */
    private static JsonArray array(JsonObject body, String field) {
        JsonElement e = body.get(field);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static Set<String> ids(JsonObject body, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : array(body, field)) out.add(e.getAsString());
        return out;
    }

    /** Copies of picture/file records whose uri under files/ is made a full address of this stand-in. */
    private static JsonArray served(Backend b, JsonArray files) {
        JsonArray out = new JsonArray();
        if (files == null) return out;
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (Store.str(f, "uri").startsWith("files/")) f.addProperty("uri", b.url() + Store.str(f, "uri"));
            out.add(f);
        }
        return out;
    }
}
