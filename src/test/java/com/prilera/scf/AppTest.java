package com.prilera.scf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.scf.common.app.Constants;
import com.prilera.scf.common.db.UserDataBeanUtil;
import com.prilera.scf.common.db.WareDetailBeanUtil;
import com.prilera.scf.common.db.bean.UserData;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scfstub.Backend;
import scfstub.Store;

/**
 * Base of the Robolectric tests: a fresh backend stand-in on a free port for each test, with the
 * server setting of Constants pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // the database helpers keep the DAO of the first Application they saw: forget it
        for (Class<?> c : new Class<?>[]{UserDataBeanUtil.class, WareDetailBeanUtil.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // board counts of an earlier test's screens
        EventBus.getDefault().removeAllStickyEvents();
        backend = Backend.start(0);
        Constants.setServerUrl(backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Stores the seeded account of this mobile as logged in, as LoginPresenter does. */
    protected void loginAs(String mobile) {
        Context c = RuntimeEnvironment.getApplication();
        JsonObject u = backend.store.first("user", "mobile", mobile);
        String type = u.getAsJsonObject("platformType").get("name").getAsString();
        PreferencesUtil.putInt(c, "status", u.get("status").getAsInt());
        PreferencesUtil.putString(c, "login_user_id", Store.str(u, "id"));
        PreferencesUtil.putString(c, "login_mobile", mobile);
        PreferencesUtil.putString(c, "login_name", Store.str(u, "name"));
        PreferencesUtil.putString(c, "login_user_type_id", Store.str(u, "userTypeId"));
        PreferencesUtil.putString(c, "user_details_id", Store.str(u, "userDetailsId"));
        PreferencesUtil.putBoolean(c, "is_login", true);
        PreferencesUtil.putString(c, "platform_type", type);
        String label = type.equals(Constants.platformType.USER) ? "会员中心" : type.equals(Constants.platformType.CORE) ? "核心企业"
                : type.equals(Constants.platformType.SUPPLIER) ? "供应商" : "未知";
        UserDataBeanUtil.getInstance().deleteAllContact();
        UserDataBeanUtil.getInstance().addContacts(new UserData(Store.str(u, "id"), Store.str(u, "userDetailsId"), label,
                Store.str(u, "name"), "", mobile, Store.str(u, "realName"), Store.str(u, "email"),
                Store.str(u, "roleId"), Store.str(u, "roleName")));
    }

    /**
     * The next page of a load-more list fails once (the app points at a port where no server
     * listens while toBottom asks for it); then, the stand-in back, a tap on the footer asks again.
     */
    protected void failNextPageOnce(ListView l, Runnable toBottom) throws InterruptedException {
        Constants.setServerUrl("http://localhost:1/");
        toBottom.run();
        waitUntil(() -> CoreOrderTest.footer(l).equals("加载失败，点击加载更多！"));
        Constants.setServerUrl(backend.url());
        l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).performClick();
    }

    /** Pumps the main looper until cond holds; fails after 10 s. */
    protected void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
