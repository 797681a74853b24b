/* Part of the SCF backend stand-in (see Backend): common services (push device of a user, SMS codes). */
package scfstub;

import com.google.gson.JsonObject;

final class CommonServices {

    private CommonServices() {
    }

    static void register(Backend b) {
        b.register("commonService.updateDevice", body -> {
            AccountServices.user(b, body).addProperty("deviceId", Store.str(body, "deviceId"));
            return null;
        });
        // ---- SMS codes (the stand-in is the SMS sender: table "sms", one code a mobile) ----
        b.register("commonService.getSmsCode", body -> {
            String mobile = Store.str(body, "mobile");
            if (mobile.isEmpty()) throw new Backend.Reject("手机号不能为空");
            b.store.table("sms").removeIf(o -> mobile.equals(Store.str(o, "mobile")));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("checked", false);
            b.store.table("sms").add(sms);
            return null;
        });
        b.register("commonService.checkSmsCode", body -> {
            JsonObject sms = b.store.first("sms", "mobile", Store.str(body, "mobile"));
            if (sms == null || !Store.str(sms, "code").equals(Store.str(body, "code"))) throw new Backend.Reject("验证码错误");
            sms.addProperty("checked", true);
            return Store.str(body, "mobile");
        });
    }

    private static final java.util.Random RANDOM = new java.util.Random();

    /** Register and forget-password need a checked code of the mobile; it is used up here. */
    static void useCheckedCode(Backend b, String mobile) throws Backend.Reject {
        JsonObject sms = b.store.first("sms", "mobile", mobile);
        if (sms == null || !sms.get("checked").getAsBoolean()) throw new Backend.Reject("请先验证手机号");
        b.store.table("sms").remove(sms);
    }
}
