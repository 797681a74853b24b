/*
 * Part of the SCF backend stand-in (see Backend): the accounts (table "user"), their log-in, register
 * and password; the enterprise list and the company applications of member-centre accounts (table
 * "application").
 */
package scfstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Registers the account and enterprise services on the Backend as lambdas keyed by service name,
 * each reading and changing the shared Store tables directly; a Reject thrown inside one becomes
 * the reply's failure description. Login matches the body's "name" against a user's mobile and
 * compares the password strings as stored. Register and forget-password use up the mobile's
 * checked SMS code through CommonServices.useCheckedCode before they write. user() is the shared
 * lookup by userId, and it rejects an unknown account.
 */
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
        // ---- register, forget password, member-centre company ----
        b.register("appUserService.checkMobile", body -> {
            if (b.store.first("user", "mobile", Store.str(body, "mobile")) != null) throw new Backend.Reject("该手机号已注册");
            return null;
        });
        b.register("appUserService.saveRegister", body -> {
            String mobile = Store.str(body, "mobile");
            if (b.store.first("user", "mobile", mobile) != null) throw new Backend.Reject("该手机号已注册");
            if (Store.str(body, "name").isEmpty() || Store.str(body, "password").isEmpty()) throw new Backend.Reject("账号和密码不能为空");
            CommonServices.useCheckedCode(b, mobile);
            JsonObject user = new JsonObject();
            for (String f : new String[]{"mobile", "password", "name"}) user.addProperty(f, Store.str(body, f));
            for (String f : new String[]{"realName", "email", "roleId", "roleName", "enterpriseId", "deviceId"}) user.addProperty(f, "");
            user.addProperty("userTypeId", "3");
            user.addProperty("weChatBinding", "0");
            user.addProperty("status", 1);
            JsonObject type = new JsonObject();
            type.addProperty("name", "USER_CENTER");
            user.add("platformType", type);
            b.store.insert("user", user);
            user.addProperty("userDetailsId", "d" + Store.str(user, "id"));
            return Store.str(user, "id");
        });
        b.register("appUserService.updatePwd", body -> {
            String mobile = Store.str(body, "mobile");
            JsonObject user = b.store.first("user", "mobile", mobile);
            if (user == null) throw new Backend.Reject("该手机号未注册");
            if (Store.str(body, "newPwd1").isEmpty() || !Store.str(body, "newPwd1").equals(Store.str(body, "newPwd2"))) throw new Backend.Reject("两次输入的密码不一致");
            CommonServices.useCheckedCode(b, mobile);
            user.addProperty("password", Store.str(body, "newPwd1"));
            return mobile;
        });
        b.register("appEnterpriseAndSupplierService.getAppEnterpriseAllList", body -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : b.store.table("enterprise")) {
                JsonObject o = new JsonObject();
                o.add("id", e.get("id"));
                o.add("name", e.get("name"));
                list.add(o);
            }
            return list;
        });
        b.register("appEnterpriseAndSupplierService.save", body -> {
            user(b, body);
            if (b.store.first("enterprise", "id", Store.str(body, "enterpriseId")) == null) throw new Backend.Reject("企业不存在");
            if (Store.str(body, "name").isEmpty()) throw new Backend.Reject("企业名称不能为空");
            // the application waits for review (status 0) on the back office
            JsonObject application = body.deepCopy();
            application.addProperty("status", 0);
            return Store.str(b.store.insert("application", application), "id");
        });
    }

    /** The user named by the body's userId. */
    static JsonObject user(Backend b, JsonObject body) throws Backend.Reject {
        JsonObject user = b.store.first("user", "id", Store.str(body, "userId"));
        if (user == null) throw new Backend.Reject("用户不存在");
        return user;
    }
}
