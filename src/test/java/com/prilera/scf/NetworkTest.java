package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.nadia.totoro.data.PreferencesUtil;
import com.nadia.totoro.view.IView;
import com.prilera.scf.common.db.UserDataBeanUtil;
import com.prilera.scf.model.PlatformType;
import com.prilera.scf.presenter.LoginPresenter;
import com.prilera.scf.view.LoginView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The network layer and the stand-in, through LoginPresenter. */
public class NetworkTest extends AppTest {

    /** A LoginView that writes down what reaches it. */
    static class Screen implements LoginView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();

        @Override public Activity getContextView() { return activity; }
        @Override public void showEmpty() { }
        @Override public void showError(int imageId, String text, int status) { }
        @Override public void showLoading(String msg) { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("hide"); }
        @Override public void toastShowShort(int rId) { }
        @Override public void toastShowShort(String msg) { calls.add("toast " + msg); }
        @Override public void loadData(String userId, PlatformType type) { calls.add("load " + userId + " " + type.getName()); }
        @Override public void toActivity(String type) { }
    }

    private Screen login(String mobile, String password) {
        Screen screen = new Screen();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(screen);
        presenter.login(mobile, password);
        return screen;
    }

    @Test
    public void coreAccountLogsIn() throws Exception {
        Screen screen = login("13800000001", "123456");
        waitUntil(() -> UserDataBeanUtil.getInstance().getUserById("u1") != null);
        assertTrue(screen.calls.toString(), screen.calls.contains("load u1 ENTERPRISE_CORE"));
        assertTrue(screen.calls.contains("hide"));
        assertEquals("u1", PreferencesUtil.getString(screen.activity, "login_user_id", ""));
        assertEquals("d1", PreferencesUtil.getString(screen.activity, "user_details_id", ""));
    }

    @Test
    public void refusedLoginShowsTheDescription() throws Exception {
        Screen empty = login("", "123456");
        assertEquals("[toast 用户名不能为空]", empty.calls.toString());
        Screen screen = login("13800000001", "654321");
        waitUntil(() -> screen.calls.contains("hide"));
        assertEquals("[loading, toast 用户名或密码错误, hide]", screen.calls.toString());
    }

    @Test
    public void transportErrorReachesTheView() throws Exception {
        backend.stop();
        Screen screen = login("13800000001", "123456");
        waitUntil(() -> screen.calls.contains("hide"));
        assertEquals(3, screen.calls.size());
        assertTrue(screen.calls.get(1), screen.calls.get(1).startsWith("toast 网络连接失败"));
    }
}
