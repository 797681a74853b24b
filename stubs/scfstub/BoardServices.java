/*
 * Part of the SCF backend stand-in (see Backend): the board services. The board menus (tabs) each
 * account may see and its collaboration (华为协同) permission come from table boardMenu, one line an
 * account; an account without a line has no board. The collaboration counts are counted over table
 * hwOrder by state. (The order counts of the work and board tabs are served by OrderServices and
 * SupplierOrderServices.)
 */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class BoardServices {

    private BoardServices() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.register("boardService.getBoardForAll", body -> menus(s, body));
        b.register("boardService.getBoardForAndroid", body -> menus(s, body));
        b.register("boardService.getHwPower", body -> {
            JsonObject m = menuOf(s, body);
            return m != null && m.has("hw") && m.get("hw").getAsBoolean();
        });
        b.register("boardService.getHwBoard", body -> {
            JsonObject c = new JsonObject();
            c.addProperty("newOrderQuantity", hw(s, "NEW"));
            c.addProperty("deliveryTimeChangedOrderQuantity", hw(s, "DELIVERY_CHANGED"));
            c.addProperty("cancelOrderQuantity", hw(s, "CANCELLED"));
            c.addProperty("changedOrderQuantity", hw(s, "CHANGED"));
            return c;
        });
    }

    /** The board line of the body's account, null when it has none; rejects an unknown account. */
    private static JsonObject menuOf(Store s, JsonObject body) throws Backend.Reject {
        String userId = Store.str(body, "userId");
        if (s.first("user", "id", userId) == null) throw new Backend.Reject("用户不存在");
        return s.first("boardMenu", "userId", userId);
    }

    /** {board, appMenuList}: board is false when the account may see no board tab. */
    private static JsonObject menus(Store s, JsonObject body) throws Backend.Reject {
        JsonObject m = menuOf(s, body);
        JsonArray list = m == null ? new JsonArray() : m.getAsJsonArray("menus");
        JsonObject out = new JsonObject();
        out.addProperty("board", list.size() > 0);
        out.add("appMenuList", list);
        return out;
    }

    private static int hw(Store s, String state) {
        return s.find("hwOrder", o -> state.equals(Store.str(o, "state"))).size();
    }
}
