/* Part of the SCF backend stand-in (see Backend): the services of one area of the app (messages). */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class MessageServices {

    private MessageServices() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // the message types of the user's platform type, each with the user's unread count
        b.register("messageService.getMessageTypeList", body -> {
            String userId = user(s, body);
            String platform = Store.str(s.first("user", "id", userId).getAsJsonObject("platformType"), "name");
            JsonArray out = new JsonArray();
            for (JsonObject t : s.find("messageType", t -> Store.str(t, "platformType").equals(platform))) {
                JsonObject o = new JsonObject();
                o.addProperty("type", t.get("type").getAsInt());
                o.addProperty("typeName", Store.str(t, "typeName"));
                o.addProperty("count", mine(s, userId, t.get("type").getAsInt(), true).size());
                out.add(o);
            }
            return out;
        });
        // one page of the user's messages of a type, newest first
        b.register("messageService.getMessageList", body -> {
            int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
            List<JsonObject> all = mine(s, user(s, body), body.get("type").getAsInt(), false);
            all.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed());
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", pageNo);
            page.addProperty("pageSize", pageSize);
            page.addProperty("total", all.size());
            JsonArray list = new JsonArray();
            for (JsonObject o : Store.page(all, pageNo, pageSize)) list.add(o);
            page.add("list", list);
            return page;
        });
        // marks one of the user's messages read
        b.register("messageService.updateRead", body -> {
            String userId = user(s, body);
            JsonObject m = s.first("message", "id", Store.str(body, "id"));
            if (m == null || !Store.str(m, "userId").equals(userId)) throw new Backend.Reject("消息不存在");
            m.addProperty("readStaus", true);
            return true;
        });
        // marks all of the user's messages read; answers how many were unread
        b.register("messageService.updateAllRead", body -> {
            String userId = user(s, body);
            List<JsonObject> unread = s.find("message", m -> Store.str(m, "userId").equals(userId) && !m.get("readStaus").getAsBoolean());
            for (JsonObject m : unread) m.addProperty("readStaus", true);
            return unread.size();
        });
    }

    private static String user(Store s, JsonObject body) throws Backend.Reject {
        String userId = Store.str(body, "userId");
        if (s.first("user", "id", userId) == null) throw new Backend.Reject("用户不存在");
        return userId;
    }

    private static List<JsonObject> mine(Store s, String userId, int type, boolean unreadOnly) {
        return s.find("message", m -> Store.str(m, "userId").equals(userId) && m.get("type").getAsInt() == type
                && !(unreadOnly && m.get("readStaus").getAsBoolean()));
    }
}
