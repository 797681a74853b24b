/* Part of the SCF backend stand-in (see Backend): the accounts (table "user") and their log-in. */
package scfstub;

import com.google.gson.JsonObject;

final class AccountServices {

    private AccountServices() {
    }

    static void register(Backend b) {
        b.register("appUserService.login", body -> {
            // the app sends the mobile number under "name"
            JsonObject user = b.store.first("user", "mobile", Store.str(body, "name"));
            if (user == null || !Store.str(user, "password").equals(Store.str(body, "password"))) {
                throw new Backend.Reject("用户名或密码错误");
            }
            JsonObject data = new JsonObject();
            for (String f : new String[]{"id", "status", "mobile", "name", "userTypeId", "platformType"}) data.add(f, user.get(f));
            return data;
        });
        b.register("appUserService.getUserInfo", body -> {
            JsonObject data = user(b, body).deepCopy();
            data.remove("password");
            return data;
        });
        b.register("appUserService.updatePassword", body -> {
            JsonObject user = user(b, body);
            if (!Store.str(user, "password").equals(Store.str(body, "password"))) throw new Backend.Reject("原密码错误");
            if (Store.str(body, "newPassword").isEmpty()) throw new Backend.Reject("新密码不能为空");
            user.addProperty("password", Store.str(body, "newPassword"));
            return null;
        });
    }

    /** The user named by the body's userId. */
    static JsonObject user(Backend b, JsonObject body) throws Backend.Reject {
        JsonObject user = b.store.first("user", "id", Store.str(body, "userId"));
        if (user == null) throw new Backend.Reject("用户不存在");
        return user;
    }
}
