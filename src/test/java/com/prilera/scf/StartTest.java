/*
 * Robolectric tests drive the app's launch countdown, welcome screen and account screens (log in,
 * register, password reset, company application and log out) by typing into fields and clicking
 * views. Each test then checks the intent started next, the latest toast, the shared preferences
 * and the rows in the backend's store. The helpers build each activity with setup(), type into an
 * EditText, click, and wait on asynchronous work through waitUntil. next() reads the shadow's
 * queue of started intents, and reading removes each intent, so every call returns a later start.
 * The preferences written by loginAs or by earlier steps carry through a test, so the steps must
 * run in their written order.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.JsonObject;
import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.scf.common.db.UserDataBeanUtil;
import com.prilera.scf.ui.WebBrowserActivity;
import com.prilera.scf.ui.WelcomeActivity;
import com.prilera.scf.ui.person.AboutActivity;
import com.prilera.scf.ui.user.ForgetActivity;
import com.prilera.scf.ui.user.ForgetPasswordActivity;
import com.prilera.scf.ui.user.LoginActivity;
import com.prilera.scf.ui.user.RegisterActivity;
import com.prilera.scf.ui.user.RegisterCompanyActivity;
import com.prilera.scf.ui.user.RegisterPasswordActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** The start, the welcome screen and the accounts: log in, register, forget password, company, log out. */
public class StartTest extends AppTest {

    /**
     * Kept as a class-name string because name() returns the component's class name, and the
     * comparisons are between strings.
     */
    private static final String MAIN = "com.prilera.scf.ui.MainActivity";

    /**
     * The application context, used both to build explicit intents and to read and write the
     * preferences that the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so its
     * views exist and any load it begins in onCreate is already under way when this returns.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The default intent names only the class and carries no extras, which is enough for screens
     * that read nothing from their intent.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app, cls));
    }

    /**
     * Returns the controller rather than the activity so that route() can later pause, stop and
     * destroy the screen; the MAIN action with the LAUNCHER category matches a start from the home
     * screen.
     */
    private ActivityController<StartAppActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartAppActivity.class);
        return Robolectric.buildActivity(StartAppActivity.class, intent).setup();
    }

    /** The next screen that a starts (waiting for it). */
    private Intent next(Activity a) throws InterruptedException {
        // The one-element array lets the lambda both store and test the polled intent; because
        // getNextStartedActivity removes what it returns, the intent would otherwise be lost once
        // the condition matched.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String name(Intent intent) {
        // Explicit intents give the class name, and implicit ones (the permission request, dial,
        // sendto) fall back to the action. For example, the welcome screen's first start yields
        // "android.content.pm.action.REQUEST_PERMISSIONS".
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Types as a user does: the field's own text changes. */
    private static void type(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        // Replaces the range from 0 to the current length inside the field's existing Editable, so
        // an empty text clears the field, and it is the same text object the screen holds that
        // changes.
        edit.getText().replace(0, edit.length(), text);
    }

    private void waitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast that a later one has replaced
        // before the check will never satisfy the wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity login(String mobile, String password) {
        // Every call opens a new LoginActivity and returns it, so the caller can read that
        // screen's started intent or check whether it is finishing.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_mobile, mobile);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private String code(String mobile) throws InterruptedException {
        // The test waits for the code-sent toast before querying, so the sms row for the mobile
        // exists; the code is then read from the first such row in the store.
        waitToast("验证码已发送，注意查收");
        return Store.str(backend.store.first("sms", "mobile", mobile), "code");
    }

    /**
     * On a fresh install, with no welcome flag, the countdown label steps through 3 s, 2 s and 1 s
     * in order, and then the welcome screen starts.
     */
    @Test
    public void startCountsDownThenOpensTheWelcomeOfAFreshInstall() throws Exception {
        StartAppActivity start = launch().get();
        TextView time = start.findViewById(R.id.tv_time);
        waitUntil(() -> "3 s".equals(time.getText().toString()));
        waitUntil(() -> "2 s".equals(time.getText().toString()));
        waitUntil(() -> "1 s".equals(time.getText().toString()));
        assertEquals(WelcomeActivity.class.getName(), name(next(start)));
        waitUntil(start::isFinishing);   // the routing thread finishes the screen after the start
    }

    /** Tapping the countdown routes at once; the screen's end stops the countdown. */
    private String route() throws Exception {
        // Each call launches a new start screen.
        ActivityController<StartAppActivity> start = launch();
        // Tapping the countdown label skips the wait and routes at once.
        start.get().findViewById(R.id.tv_time).performClick();
        String next = name(next(start.get()));
        // Tearing the screen down after its first start ensures that a countdown still running
        // cannot start a second screen.
        start.pause().stop().destroy();
        // The test sleeps 1.2 s and then idles, so any timer callback still posted by the
        // destroyed screen runs now and not inside the next route() call.
        Thread.sleep(1200);
        idle();
        return next;
    }

    /**
     * Routing table: with the welcome flag set but no login, the route leads to login. A logged-in
     * member without is_select_company still goes to login, and setting that flag sends the route
     * to the main screen. A different stored user also routes to the main screen.
     */
    @Test
    public void startRoutesByTheStoredLogin() throws Exception {
        PreferencesUtil.putBoolean(app, "is_welcome", true);
        assertEquals(LoginActivity.class.getName(), route());
        loginAs("13800000003");
        assertEquals(LoginActivity.class.getName(), route());
        PreferencesUtil.putBoolean(app, "is_select_company", true);
        assertEquals(MAIN, route());
        loginAs("13800000001");
        assertEquals(MAIN, route());
        // a first start with a stored user refreshes it from the server once
        waitUntil(() -> !PreferencesUtil.getBoolean(app, "is_first", true));
    }

    @Test
    public void welcomeLogsInDialsAndAnswersTheAskDialog() throws Exception {
        // Opening the welcome screen first requests a runtime permission, which shows up as the
        // permission action.
        WelcomeActivity welcome = open(WelcomeActivity.class);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", name(next(welcome)));
        welcome.findViewById(R.id.btn_call).performClick();
        // Without CALL_PHONE granted, the call button starts nothing.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(welcome.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        welcome.findViewById(R.id.btn_call).performClick();
        // Once the permission is granted, the same button starts an intent whose data is the tel:
        // URI.
        assertEquals("tel:02012345678", next(welcome).getDataString());

        // Paired arrays: each entry of the ask dialog and the intent name it should start. The
        // WeChat entry and tv_zb map to null because they show a toast, a clipboard copy or a
        // popup instead of starting a screen.
        int[] entries = {R.id.layout_call, R.id.layout_web, R.id.layout_mail, R.id.layout_wechat, R.id.tv_zb};
        String[] opened = {Intent.ACTION_DIAL, WebBrowserActivity.class.getName(), Intent.ACTION_SENDTO, null, null};
        for (int i = 0; i < entries.length; i++) {
            // The dialog is opened again on each pass, and idle() lets the fragment transaction
            // commit so that findFragmentByTag can find it under "dialog".
            welcome.findViewById(R.id.btn_ask).performClick();
            idle();
            DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("dialog");
            dialog.getView().findViewById(entries[i]).performClick();
            idle();
            if (opened[i] != null) assertEquals(opened[i], name(next(welcome)));
        }
        // Once the loop is done, the latest toast is still the WeChat entry's toast, since tv_zb
        // shows a popup and no toast. That same entry also copied the app name to the clipboard.
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.app_name), clip.getPrimaryClip().getItemAt(0).getText().toString());
        PopupWindow map = shadowOf(welcome.getApplication()).getLatestPopupWindow();
        assertTrue(map.isShowing());
        // The map popup from tv_zb offers Baidu Maps; with that app absent, tapping it only shows
        // a toast.
        map.getContentView().findViewById(R.id.tv_baidu).performClick();
        assertEquals("尚未安装百度地图", ShadowToast.getTextOfLatestToast());

        // The login button stores is_welcome, starts the login screen and finishes the welcome
        // screen, so a later start skips the welcome.
        welcome.findViewById(R.id.btn_login).performClick();
        assertTrue(PreferencesUtil.getBoolean(app, "is_welcome", false));
        assertEquals(LoginActivity.class.getName(), name(next(welcome)));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginStoresTheUserReportsThePushIdAndOpensTheMainScreen() throws Exception {
        // Initialising JPush gives a registration ID, which must match the deviceId that the login
        // sends to the user row.
        JPushInterface.init(app);
        // The two empty-field checks happen on the screen itself, so their toasts are there at
        // once; a wrong password needs the server, hence waitToast.
        login("", "123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000001", "654321");
        waitToast("用户名或密码错误");

        // A successful supplier login starts the main screen, finishes the login screen, and
        // stores is_login and the user id. No login_password string is written, so the default is
        // returned.
        LoginActivity login = login("13800000001", "123456");
        assertEquals(MAIN, name(next(login)));
        assertTrue(login.isFinishing());
        assertTrue(PreferencesUtil.getBoolean(app, "is_login", false));
        assertEquals("u1", PreferencesUtil.getString(app, "login_user_id", ""));
        assertEquals("not kept", PreferencesUtil.getString(app, "login_password", "not kept"));
        assertEquals(JPushInterface.getRegistrationID(app), Store.str(backend.store.first("user", "id", "u1"), "deviceId"));
        // The user is written to the local database asynchronously, so the test waits for it.
        waitUntil(() -> UserDataBeanUtil.getInstance().getUserById("u1") != null);
    }

    @Test
    public void loginOpensTheScreenOfThePlatformType() throws Exception {
        // The platform type of the account picks the screen: 0002 goes to the main screen. 0003 (a
        // member) goes to company registration and keeps login open. 0004 (the back office) only
        // gets a toast and starts nothing.
        assertEquals(MAIN, name(next(login("13800000002", "123456"))));
        LoginActivity member = login("13800000003", "123456");
        assertEquals(RegisterCompanyActivity.class.getName(), name(next(member)));
        assertFalse(member.isFinishing());
        LoginActivity backOffice = login("13800000004", "123456");
        waitToast("运营总后台");
        assertNull(shadowOf(backOffice).getNextStartedActivity());
    }

    @Test
    public void registerChecksMobileCodeAndPasswordsThenTheAccountLogsIn() throws Exception {
        // An already registered mobile is refused before any code is sent, so no sms row is
        // created for it.
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.edit_mobile, "13800000001");
        register.findViewById(R.id.btn_code).performClick();
        waitToast("该手机号已注册");
        assertNull(backend.store.first("sms", "mobile", "13800000001"));

        type(register, R.id.edit_mobile, "13900000009");
        register.findViewById(R.id.btn_code).performClick();
        String code = code("13900000009");
        // Appending "1" makes the code wrong but keeps it non-empty, so the server's check rejects
        // it, not the screen's empty check.
        type(register, R.id.edit_code, code + "1");
        register.findViewById(R.id.btn_next).performClick();
        waitToast("验证码错误");
        type(register, R.id.edit_code, code);
        register.findViewById(R.id.btn_next).performClick();
        Intent next = next(register);
        // The next intent carries the mobile, and it is used as it is to open the password step.
        assertEquals("13900000009", next.getStringExtra("mobile"));

        // On the password step, mismatched passwords and then an unchecked agreement are each
        // refused with a toast, and no user row exists until both pass.
        RegisterPasswordActivity password = open(RegisterPasswordActivity.class, next);
        type(password, R.id.edit_account, "new_member");
        type(password, R.id.edit_password, "abc123");
        type(password, R.id.edit_confirm_password, "abc124");
        ((CheckBox) password.findViewById(R.id.cb_agree)).setChecked(true);
        password.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.two_password_not_same), ShadowToast.getTextOfLatestToast());
        type(password, R.id.edit_confirm_password, "abc123");
        ((CheckBox) password.findViewById(R.id.cb_agree)).setChecked(false);
        password.findViewById(R.id.btn_next).performClick();
        assertEquals("请阅读并同意服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store.first("user", "mobile", "13900000009"));
        ((CheckBox) password.findViewById(R.id.cb_agree)).setChecked(true);
        password.findViewById(R.id.btn_next).performClick();
        waitToast("注册完成，请登录！");
        assertEquals(LoginActivity.class.getName(), name(next(password)));

        // The new account logs in as a member without a company, so it lands on company
        // registration.
        assertEquals(RegisterCompanyActivity.class.getName(), name(next(login("13900000009", "abc123"))));
    }

    @Test
    public void forgetSetsANewPasswordAndOnlyThatLogsIn() throws Exception {
        // The code button is clickable only with 11 digits: "1380000000" has 10 and leaves the
        // button off, while "13800000002" turns it on.
        ForgetActivity forget = open(ForgetActivity.class);
        TextView codeButton = forget.findViewById(R.id.btn_code);
        type(forget, R.id.edit_mobile, "1380000000");
        assertFalse(codeButton.isClickable());
        type(forget, R.id.edit_mobile, "13800000002");
        assertTrue(codeButton.isClickable());
        codeButton.performClick();
        String code = code("13800000002");
        type(forget, R.id.edit_code, code);
        forget.findViewById(R.id.btn_next).performClick();
        Intent next = next(forget);
        assertEquals(ForgetPasswordActivity.class.getName(), name(next));

        ForgetPasswordActivity password = open(ForgetPasswordActivity.class, next);
        type(password, R.id.edit_password, "654321");
        type(password, R.id.edit_confirm_password, "654321");
        password.findViewById(R.id.btn_confirm).performClick();
        // Confirming the new password finishes the screen. After that the old password 123456
        // fails and the new one, 654321, logs in.
        waitUntil(password::isFinishing);
        login("13800000002", "123456");
        waitToast("用户名或密码错误");
        assertEquals(MAIN, name(next(login("13800000002", "654321"))));
    }

    @Test
    public void memberCentreAccountAppliesForAnEnterprise() throws Exception {
        // The company spinner fills asynchronously; the test waits for its three entries before
        // saving.
        loginAs("13800000003");
        RegisterCompanyActivity company = open(RegisterCompanyActivity.class);
        Spinner list = company.findViewById(R.id.sp_company);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Saving with every field empty reports the company name first.
        company.findViewById(R.id.btn_save).performClick();
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());

        // Each pair is a view id kept as a string next to the text typed into that view; parseInt
        // turns the id back into an int.
        String[][] fields = {{"" + R.id.edit_name, "广州新材料有限公司"}, {"" + R.id.edit_company_phone, "020-88886666"},
                {"" + R.id.edit_company_fax, "020-88886667"}, {"" + R.id.edit_company_address, "广州市天河区"},
                {"" + R.id.edit_user_name, "王芳"}, {"" + R.id.edit_user_mobile, "13912345678"},
                {"" + R.id.edit_user_email, "wangfang@example.com"}};
        for (String[] f : fields) type(company, Integer.parseInt(f[0]), f[1]);
        ((RadioButton) company.findViewById(R.id.rb_supplier)).setChecked(true);
        // Selection 0 is the enterprise that the application row records as e1.
        list.setSelection(0);
        company.findViewById(R.id.btn_save).performClick();
        assertEquals(MAIN, name(next(company)));

        // The saved application row for u3 carries the selected enterprise, serviceType "1" with
        // the supplier button checked, and the name typed in. The preferences then hold the
        // supplier platform type and is_select_company.
        JsonObject application = backend.store.first("application", "userId", "u3");
        assertEquals("e1", Store.str(application, "enterpriseId"));
        assertEquals("1", Store.str(application, "serviceType"));
        assertEquals("广州新材料有限公司", Store.str(application, "name"));
        assertEquals(com.prilera.scf.common.app.Constants.platformType.SUPPLIER, PreferencesUtil.getString(app, "platform_type", ""));
        assertTrue(PreferencesUtil.getBoolean(app, "is_select_company", false));
    }

    @Test
    public void logOutClearsTheLoginOpensLoginAndClosesTheScreens() throws Exception {
        // loginTopOnly is called on a fresh LoginActivity with another screen. It clears is_login
        // and the user id, starts login from that screen and finishes it.
        loginAs("13800000001");
        PreferencesUtil.putBoolean(app, "is_welcome", true);
        AboutActivity other = open(AboutActivity.class);
        new LoginActivity().loginTopOnly(other);
        assertFalse(PreferencesUtil.getBoolean(app, "is_login", false));
        assertEquals("", PreferencesUtil.getString(app, "login_user_id", ""));
        assertEquals(LoginActivity.class.getName(), name(shadowOf(other).getNextStartedActivity()));
        assertTrue(other.isFinishing());
        // the welcome flag goes with the login: the next start shows the welcome screen
        assertEquals(WelcomeActivity.class.getName(), route());
    }
}
