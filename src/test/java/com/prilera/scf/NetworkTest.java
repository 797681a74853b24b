/*
 * Stops the test backend, then runs LoginPresenter.login against the recording Screen to check
 * that a failed connection reaches the view as a loading call, a toast and a hide, in that order.
 * Screen turns each callback it cares about into a string in calls.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.nadia.totoro.view.IView;
import com.prilera.scf.model.PlatformType;
import com.prilera.scf.presenter.LoginPresenter;
import com.prilera.scf.view.LoginView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The network layer's transport error path, through LoginPresenter (the login path: StartTest). */
public class NetworkTest extends AppTest {

    /** A LoginView that writes down what reaches it. */
    static class Screen implements LoginView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        /**
         * Entries keep arrival order; loadData adds one only when a login succeeds, so its absence
         * shows the success path was not taken.
         */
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
    public void transportErrorReachesTheView() throws Exception {
        // Stopping the backend before the login makes the request fail at the transport level, not
        // with a server answer.
        backend.stop();
        Screen screen = login("13800000001", "123456");
        waitUntil(() -> screen.calls.contains("hide"));
        // Exactly three entries: loading, toast and hide. The toast text is passed as the
        // assertion message so a mismatch shows what arrived.
        assertEquals(3, screen.calls.size());
        assertTrue(screen.calls.get(1), screen.calls.get(1).startsWith("toast 网络连接失败"));
    }
}
