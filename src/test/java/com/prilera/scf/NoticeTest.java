/*
 * Exercises the notice screens and presenters against the test backend's store. NoticeSendActivity
 * is driven through a category dialog, a range chosen in NoticeSendRangeActivity and pictures fed
 * back as picker results. NoticeDetailActivity reads its notice id from preferences, and the two
 * list presenters report to proxy views. Each test instance registers on the default EventBus
 * before the test and unregisters after, so posted NoticeEvent and MainEvent objects collect in
 * events. openSend logs in and picks a category, pick adds pictures one at a time, and send fills
 * the fields, presses send and reads back what the store holds.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.scf.common.app.Constants;
import com.prilera.scf.common.event.MainEvent;
import com.prilera.scf.common.event.NoticeEvent;
import com.prilera.scf.presenter.NoticeForMeListPresenter;
import com.prilera.scf.presenter.NoticeToMeListPresenter;
import com.prilera.scf.ui.ImageViewActivity;
import com.prilera.scf.ui.PdfBrowserActivity;
import com.prilera.scf.ui.notice.NoticeDetailActivity;
import com.prilera.scf.ui.notice.NoticeSendActivity;
import com.prilera.scf.ui.notice.NoticeSendRangeActivity;
import com.prilera.scf.view.NoticeForMeListView;
import com.prilera.scf.view.NoticeToMeListView;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** Notices: send (with its range and pictures), read, the lists and the red dot. */
public class NoticeTest extends AppTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty and index 0 is
     * the first event posted during that test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(NoticeEvent e) { events.add(e); }

    @Subscribe
    public void on(MainEvent e) { events.add(e); }

    @Before
    public void listen() { EventBus.getDefault().register(this); }

    @After
    public void stopListening() { EventBus.getDefault().unregister(this); }

    private NoticeSendActivity openSend() throws Exception {
        loginAs("13800000001");
        // Built after loginAs so the screen starts with the logged-in account.
        NoticeSendActivity a = Robolectric.buildActivity(NoticeSendActivity.class).setup().get();
        // the type dialog lists the categories once they arrived
        waitUntil(() -> {
            // The categories may arrive after the dialog opens, so each try reopens it and
            // dismisses a dialog that has fewer than 3 items; dismissing keeps getLatestDialog
            // pointing at the fresh dialog.
            a.findViewById(R.id.layout_type).performClick();
            AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
            if (types.getListView().getCount() == 3) return true;
            types.dismiss();
            return false;
        });
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 公告 (c2)
        return a;
    }

    /** Sends title and body; answers the receivers of the stored notice ("" when none was stored). */
    private String send(NoticeSendActivity a, String title) throws Exception {
        // A stored notice is appended, so its index is the size before sending; an unchanged size
        // means the send was refused and "" is answered.
        int before = backend.store.table("notice").size();
        // Reset so the wait below only reacts to a toast from this send.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.edit_title)).setText(title);
        ((EditText) a.findViewById(R.id.edit_notice)).setText("正文");
        a.findViewById(R.id.btn_send).performClick();
        // A successful send finishes the activity and a refused one shows a toast, so either ends
        // the wait.
        waitUntil(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
        if (backend.store.table("notice").size() == before) return "";
        JsonObject n = backend.store.table("notice").get(before);
        Set<String> to = new TreeSet<>();
        // The TreeSet sorts and drops duplicate receivers, giving a stable string such as "1 [u2,
        // u5, u6, u7]" with the customType first.
        for (JsonObject r : backend.store.find("noticeReceiver", r -> Store.str(r, "noticeId").equals(Store.str(n, "id")))) to.add(Store.str(r, "userId"));
        return Store.str(n, "customType") + " " + to;
    }

    /** Adds one picture through the picker stand-in and waits for its upload to show in the grid. */
    private void pick(NoticeSendActivity a, File picture) throws Exception {
        GridView grid = a.findViewById(R.id.gridView);
        // Position 0 of the grid starts the picker; the count before the pick is the baseline for
        // the wait.
        int count = grid.getAdapter().getCount();
        shadowOf(grid).performItemClick(0);
        // The picker never runs: its intent is taken from the started queue and answered with a
        // "select_result" list holding one path.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // The grid grows by one only after the picture is uploaded and shown.
        waitUntil(() -> grid.getAdapter().getCount() == count + 1);
    }

    private File picture() throws Exception {
        // A real PNG is copied so the upload sends an actual image; REPLACE_EXISTING is needed
        // because createTempFile has already created the target file, and Files.copy would
        // otherwise throw.
        File f = File.createTempFile("pic", ".png");
        Files.copy(Paths.get("src/main/res/mipmap/ic_launcher.png"), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    @Test
    public void sendNoticeToTheChosenRangeWithAPicture() throws Exception {
        NoticeSendActivity a = openSend();
        assertEquals("公告", ((TextView) a.findViewById(R.id.tv_select)).getText().toString());

        // range: supplier s1 only, all staff
        a.findViewById(R.id.layout_range).performClick();
        // The range screen is not started by Robolectric; it is built from the requested intent,
        // and its result intent is handed back to the send screen.
        Intent rangeIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        NoticeSendRangeActivity range = Robolectric.buildActivity(NoticeSendRangeActivity.class, rangeIntent).setup().get();
        ListView suppliers = range.findViewById(R.id.list_supplier);
        waitUntil(() -> suppliers.getAdapter() != null);
        // Two suppliers are offered; the first is chosen, cb_user selects all staff and ok sets
        // the result.
        assertEquals(2, suppliers.getAdapter().getCount());
        shadowOf(suppliers).performItemClick(0);
        range.findViewById(R.id.cb_user).performClick();
        range.findViewById(R.id.btn_ok).performClick();
        shadowOf(a).receiveResult(rangeIntent, Activity.RESULT_OK, shadowOf(range).getResultIntent());
        assertEquals("部分供应商 全部内部员工", ((TextView) a.findViewById(R.id.tv_all)).getText().toString());

        pick(a, picture());
        GridView grid = a.findViewById(R.id.gridView);
        // After one picture, position 1 is that picture, and clicking it opens ImageViewActivity
        // with a URL under the backend's files/ path.
        shadowOf(grid).performItemClick(1);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra(Constants.image.IMG_URL).startsWith(backend.url() + "files/"));

        // A partial supplier range gives customType 1 and four receivers.
        assertEquals("1 [u2, u5, u6, u7]", send(a, "通知一"));
        assertTrue(a.isFinishing());
        // The first event posted is a NoticeEvent whose message is true.
        assertTrue(events.get(0) instanceof NoticeEvent && ((NoticeEvent) events.get(0)).getMessage());
        // The last stored notice is the one just sent; it holds the uploaded picture.
        JsonObject n = backend.store.table("notice").get(backend.store.table("notice").size() - 1);
        assertEquals(1, n.getAsJsonArray("imageList").size());
    }

    @Test
    public void readNoticeShowsItMarksItReadAndOpensItsFile() throws Exception {
        loginAs("13800000008");
        // The detail screen reads the id under "notice_id", so it is stored before the activity is
        // built.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "notice_id", "n1");
        NoticeDetailActivity a = Robolectric.buildActivity(NoticeDetailActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_tittle);
        // The title fills in only after the detail load, so an empty title means the load has not
        // finished.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("春节放假通知", title.getText().toString());
        assertEquals("2026-12-10 09:00:00", ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_notice)).getText().toString().startsWith("2027年春节放假安排"));
        assertEquals(1, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
        ListView files = a.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_file).getVisibility());
        // Opening the notice marks u8's receiver row read; here readStatus is compared as the
        // string "1".
        assertEquals("1", Store.str(backend.store.find("noticeReceiver",
                r -> Store.str(r, "noticeId").equals("n1") && Store.str(r, "userId").equals("u8")).get(0), "readStatus"));
        // Reading a notice posts a MainEvent carrying FALSE.
        assertEquals(Boolean.FALSE, ((MainEvent) events.get(0)).getMessage());

        // An item of the file list opens PdfBrowserActivity.
        shadowOf(files).performItemClick(0);
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfBrowserActivity.class.getName(), pdf.getComponent().getClassName());
    }

    /** A list view that writes down what reaches it, as "flg total ids". */
    @SuppressWarnings("unchecked")
    private <V> V screen(Class<V> type, List<String> calls) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic proxy lets one helper stand in for both list view interfaces. Every method not
        // named in the switch answers null, which suits void methods and methods returning
        // objects.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            switch (m.getName()) {
                case "getContextView": return activity;
                case "loadData": {
                    // loadData gets the page flag, the total and the items; ids are read through a
                    // reflective getId call because the two views deliver different item types,
                    // giving for example "1 3 n3 n2 n1".
                    StringBuilder ids = new StringBuilder(args[0] + " " + args[1]);
                    for (Object o : (List<Object>) args[2]) ids.append(' ').append(o.getClass().getMethod("getId").invoke(o));
                    calls.add(ids.toString());
                    return null;
                }
                // A failure is written as "failure" plus the flag, so it shows in the compared
                // list.
                case "onFailure": calls.add("failure " + args[0]); return null;
                default: return null;
            }
        });
    }

    @Test
    public void listsArePagedAndFiltered() throws Exception {
        List<String> calls = new ArrayList<>();
        NoticeForMeListPresenter byMe = new NoticeForMeListPresenter("u1");
        byMe.attachView(screen(NoticeForMeListView.class, calls));
        byMe.allData(1);
        waitUntil(() -> calls.size() == 1);
        byMe.allData(3);
        waitUntil(() -> calls.size() == 2);
        // Page 1 holds all three notices of u1, newest first, and page 3 answers the total 3 with
        // no items.
        assertEquals(Arrays.asList("1 3 n3 n2 n1", "3 3"), calls);

        calls.clear();
        NoticeToMeListPresenter toMe = new NoticeToMeListPresenter("u2");
        toMe.attachView(screen(NoticeToMeListView.class, calls));
        toMe.allData(1, "未读");
        waitUntil(() -> calls.size() == 1);
        toMe.allData(2, "已读");
        waitUntil(() -> calls.size() == 2);
        toMe.allData(2, "全部");
        waitUntil(() -> calls.size() == 3);
        // Unread gives only n2 with total 1, read gives n3 and n1 with total 2, and all gives the
        // three notices.
        assertEquals(Arrays.asList("1 1 n2", "2 2 n3 n1", "2 3 n3 n2 n1"), calls);
    }

    @Test
    public void sendRulesRangeGivesCustomTypeAndPicturesStopAtFive() throws Exception {
        NoticeSendActivity a = openSend();
        // no title: refused by the presenter, nothing stored
        assertEquals("", send(a, ""));
        // The missing title is refused with a toast and nothing is stored.
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());

        // all suppliers and all staff: customType 0
        a.findViewById(R.id.layout_range).performClick();
        // The range result is built directly instead of through the range screen; these extras
        // make the label read all suppliers and all staff.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("supplierType", 1).putExtra("userSelect", 1)
                .putStringArrayListExtra("supplierList", new ArrayList<>(Arrays.asList("s1", "s2")))
                .putStringArrayListExtra("userList", new ArrayList<>(Arrays.asList("u5"))));
        assertEquals("全部供应商 全部内部员工", ((TextView) a.findViewById(R.id.tv_all)).getText().toString());

        File picture = picture();
        // Five pictures reach the limit; each pick waits for its own upload.
        for (int i = 0; i < 5; i++) pick(a, picture);
        ShadowToast.reset();
        shadowOf((GridView) a.findViewById(R.id.gridView)).performItemClick(0);
        // A sixth click on position 0 only toasts the limit.
        assertEquals("只能上传5张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(123, shadowOf(a).getNextStartedActivityForResult().requestCode); // only the permission request: no picker

        // A full range gives customType 0, and the receivers now include u8 as well.
        assertEquals("0 [u2, u5, u6, u7, u8]", send(a, "通知二"));
    }
}
