/*
 * Opens PersonalFragment inside a MainActivity after logging in a seeded account, then clicks its
 * rows and checks the screen each click starts, the toasts shown and the stored user. open must
 * run first in each test, since click and nextScreen use the main and personal fields it sets.
 * nextScreen takes one intent from the main activity's queue of started activities, so each click
 * is checked before the next one. The password change runs four tries on UpdatePasswordActivity,
 * and access to my information depends on the "status" preference.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.scf.ui.MainActivity;
import com.prilera.scf.ui.person.AboutActivity;
import com.prilera.scf.ui.person.MyMessageActivity;
import com.prilera.scf.ui.person.fragment.PersonalFragment;
import com.prilera.scf.ui.user.LoginActivity;
import com.prilera.scf.ui.user.UpdatePasswordActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** The personal tab: profile, password, my information, about, share, upgrade check, log out. */
public class PersonalTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private PersonalFragment personal;

    /** The personal tab of the main screen, logged in as the seeded account of mobile. */
    private void open(String mobile) {
        loginAs(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        personal = new PersonalFragment();
        // commitNow attaches the fragment at once, so getView() is available right away; the
        // activity's content view is the container.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        // idle() runs the work the fragment posted while starting, such as showing the stored
        // user.
        idle();
    }

    private void click(int id) {
        personal.getView().findViewById(id).performClick();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Answers null when nothing was started; each call removes the intent it returns from the
        // queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void profileShowsTheStoredUserAndTheVersion() throws Exception {
        open("13800000001");
        TextView name = personal.getView().findViewById(R.id.tv_name);
        waitUntil(() -> "hdzz_admin".equals(name.getText().toString()));
        assertEquals("管理员", ((TextView) personal.getView().findViewById(R.id.tv_address)).getText().toString());
        assertEquals("13800000001", ((TextView) personal.getView().findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("v1.0.0", ((TextView) personal.getView().findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        open("13800000001");
        click(R.id.layout_password);
        assertEquals(UpdatePasswordActivity.class.getName(), nextScreen());
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        // The tries run in order: empty fields, a mismatched confirmation, a wrong old password,
        // then a valid change, each paired with the toast at the same index.
        String[][] tries = {{"", "", ""}, {"123456", "abc123", "abc124"}, {"111111", "abc123", "abc123"}, {"123456", "abc123", "abc123"}};
        String[] toasts = {app.getString(R.string.password_not_empty), app.getString(R.string.two_password_not_same), "原密码错误",
                "密码修改成功，请您重新登录"};
        for (int i = 0; i < tries.length; i++) {
            ((EditText) update.findViewById(R.id.edit_old)).setText(tries[i][0]);
            ((EditText) update.findViewById(R.id.edit_password)).setText(tries[i][1]);
            ((EditText) update.findViewById(R.id.edit_confirm_password)).setText(tries[i][2]);
            update.findViewById(R.id.btn_save).performClick();
            String toast = toasts[i];
            // The toast is copied into an effectively final local for the lambda; waiting for each
            // toast before the next try keeps one try's toast from being taken for another's.
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the last, valid try stores the new password, starts LoginActivity and finishes the
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());
        assertEquals("abc123", Store.str(backend.store.first("user", "id", "u1"), "password"));
    }

    @Test
    public void myInformationOpensOnlyForAnApprovedEnterprise() throws Exception {
        open("13800000001");
        String[] toasts = {"企业审核中，请您耐心等待…", null, "审核未通过，请您在电脑端重新操作！", "企业尚未完成初始化设置，请您在电脑端操作！"};
        // Statuses 0 to 3 are tried; only status 1, the null entry, opens MyMessageActivity, and
        // every other status toasts and starts nothing.
        for (int status = 0; status < 4; status++) {
            PreferencesUtil.putInt(app, "status", status);
            click(R.id.layout_message);
            if (toasts[status] != null) {
                assertEquals(toasts[status], ShadowToast.getTextOfLatestToast());
                // The null check holds because nextScreen has already taken the intent of the
                // earlier allowed click.
                assertNull(nextScreen());
            } else {
                assertEquals(MyMessageActivity.class.getName(), nextScreen());
            }
        }
        MyMessageActivity mine = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The screen shows the stored real name after its label.
        assertEquals("姓名：张伟", text(mine, R.id.tv_real_name));
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        open("13800000002");
        click(R.id.layout_us);
        assertEquals(AboutActivity.class.getName(), nextScreen());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void shareOpensThePanelAndReportsTheChoice() throws Exception {
        open("13800000001");
        click(R.id.layout_share);
        idle();
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Four platforms are offered; choosing the second one ends with a toast that reports
        // failure.
        assertEquals(4, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 1, 1);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("失败"));
    }

    @Test
    public void checkForUpdatesAnswersWithoutANewerVersion() throws Exception {
        open("13800000001");
        click(R.id.layout_update);
        // With no newer version on the backend, the check answers with a toast naming the current
        // version.
        waitUntil(() -> "当前已是最新版本 v1.0.0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void switchAccountClearsTheLoginAndOpensLogin() {
        open("13800000001");
        click(R.id.btn_change);
        // The default false also covers a removed key, so this passes whether the flag is cleared
        // or deleted; the main screen opens login and finishes.
        assertFalse(PreferencesUtil.getBoolean(app, "is_login", false));
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertTrue(main.isFinishing());
    }
}
