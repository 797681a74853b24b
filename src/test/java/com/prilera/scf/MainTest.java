/*
 * Tests the main screen, whose bottom tabs switch between work, board, notice, message and
 * personal fragments depending on the account's platform type and review status. start() logs in
 * and builds a fresh MainActivity; tab() taps a tab and returns the visible fragment in
 * layout_content. Later steps read that fragment's views. Between steps the store is changed:
 * moveOrder moves one order to a status and record adds rows. The counts shown after a refresh,
 * event or reload are then compared with counts worked out from the same store. Each mobile number
 * stands for an account whose type and status decide which fragments appear.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.nadia.totoro.data.PreferencesUtil;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.scf.common.event.MarketEvent;
import com.prilera.scf.ui.MainActivity;
import com.prilera.scf.ui.UserCenterFragment;
import com.prilera.scf.ui.awork.core.CoreWareOrderActivity;
import com.prilera.scf.ui.awork.core.PurchaseBoardActivity;
import com.prilera.scf.ui.awork.core.PurchaseOrderActivity;
import com.prilera.scf.ui.awork.core.fragment.BoardCoreFragment;
import com.prilera.scf.ui.awork.core.fragment.CoreWorkFragment;
import com.prilera.scf.ui.awork.supplier.MarketBoardActivity;
import com.prilera.scf.ui.awork.supplier.MarketOrderActivity;
import com.prilera.scf.ui.awork.supplier.fragment.BoardSupFragment;
import com.prilera.scf.ui.awork.supplier.fragment.SupWorkFragment;
import com.prilera.scf.ui.message.fragment.MessageFragment;
import com.prilera.scf.ui.notice.NoticeDetailActivity;
import com.prilera.scf.ui.notice.core.NoticeCoreForMeFragment;
import com.prilera.scf.ui.notice.core.NoticeCoreToMeFragment;
import com.prilera.scf.ui.person.fragment.PersonalFragment;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import scfstub.Backend;
import scfstub.Store;

/** The main screen: tabs by platform type and status, work, board, notice and message tabs. */
public class MainTest extends AppTest {

    /**
     * Each call logs in first, so a test can open several accounts' screens one after another.
     */
    private MainActivity start(String mobile) {
        loginAs(mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The tab fragment shown in the content frame after tapping tab id. */
    private Fragment tab(MainActivity a, int id) {
        // The click only commits a fragment transaction; idle() runs it before the fragments are
        // searched.
        a.findViewById(id).performClick();
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.layout_content && !f.isHidden()) return f;
        }
        // Null when no visible fragment sits in layout_content.
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the layout's private refresh listener, as when a pull gesture ends.
     */
    static void refresh(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Moves one order of the enterprise (field owner) from another status to status. */
    private void moveOrder(String owner, String enterprise, int status) {
        // Only orders not yet in the target status are taken, so moving the first one raises that
        // status's count by exactly one.
        List<JsonObject> others = backend.store.find("orders", o -> enterprise.equals(Store.str(o, owner))
                && !String.valueOf(status).equals(Store.str(o, "status")));
        others.get(0).addProperty("status", status);
    }

    /** Adds a record of e1 and the supplier, in status, to the stand-in's table. */
    private void record(String table, String supplier, int status) {
        // Every record belongs to enterprise e1; only the supplier and status change.
        JsonObject r = new JsonObject();
        r.addProperty("enterpriseId", "e1");
        r.addProperty("supplierId", supplier);
        r.addProperty("status", status);
        backend.store.insert(table, r);
    }

    private String started(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Intents with a "status" extra also carry the status and title, giving strings such as
        // class/1/title.
        return i.getComponent().getClassName() + (i.hasExtra("status") ? "/" + i.getStringExtra("status") + "/" + i.getStringExtra("title") : "");
    }

    /** The first grid of the work list clicked at position. */
    private void grid(View work, int position) {
        ListView list = work.findViewById(R.id.listView);
        // The grid is the row at adapter position 1 of the work list, built on demand to reach its
        // items.
        GridView g = list.getAdapter().getView(1, null, list).findViewById(R.id.girdView);
        g.performItemClick(null, position, position);
    }

    @Test
    public void mainScreenSwitchesTabsAndShowsNoticeDot() throws Exception {
        MainActivity a = start("13800000001");
        assertTrue(tab(a, R.id.tv_work) instanceof CoreWorkFragment);
        assertTrue(tab(a, R.id.tv_board) instanceof BoardCoreFragment);
        assertTrue(tab(a, R.id.tv_message) instanceof MessageFragment);
        assertTrue(tab(a, R.id.tv_my) instanceof PersonalFragment);
        tab(a, R.id.tv_notice);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_notice).getVisibility());
        // The notice tab has its own layout; layout_content is hidden instead of holding a
        // fragment.
        assertEquals(View.GONE, a.findViewById(R.id.layout_content).getVisibility());
        // u1 has the unread notice n4: reading it clears the dot
        waitUntil(() -> a.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);
        // The detail screen is built with no extras after n4's id is put in preferences; opening
        // it marks n4 read and the dot hides.
        PreferencesUtil.putString(a, "notice_id", "n4");
        Robolectric.buildActivity(NoticeDetailActivity.class).setup();
        waitUntil(() -> a.findViewById(R.id.iv_dot).getVisibility() == View.GONE);
    }

    @Test
    public void tabsFollowPlatformTypeAndStatus() {
        MainActivity s = start("13800000002");
        assertTrue(tab(s, R.id.tv_work) instanceof SupWorkFragment);
        assertTrue(tab(s, R.id.tv_board) instanceof BoardSupFragment);
        MainActivity m = start("13800000003");
        // This account has no work tab; its board, notice and message tabs share one fragment
        // type, told apart by the "type" argument 1, 2 and 3.
        assertEquals(View.GONE, m.findViewById(R.id.tv_work).getVisibility());
        int[] ids = {R.id.tv_board, R.id.tv_notice, R.id.tv_message};
        for (int type = 1; type <= 3; type++) {
            // ids[type - 1] lines up each tab with the type it should carry, e.g. type 2 with
            // tv_notice.
            assertEquals(type, tab(m, ids[type - 1]).getArguments().getInt("type"));
        }
        assertTrue(tab(m, R.id.tv_my) instanceof PersonalFragment);
        // a core account under review waits for its notices, but has its own message tab
        MainActivity c = start("13800000005");
        assertTrue(tab(c, R.id.tv_notice) instanceof UserCenterFragment);
        assertTrue(tab(c, R.id.tv_message) instanceof MessageFragment);
    }

    @Test
    public void coreWorkTab() throws Exception {
        MainActivity a = start("13800000001");
        View v = tab(a, R.id.tv_work).getView();
        // Name and type are shown from login data without waiting; the counts below arrive later.
        assertEquals("管理员/核心企业", text(v, R.id.tv_name) + "/" + text(v, R.id.tv_type));
        waitUntil(() -> !text(v, R.id.tv_dshdd).isEmpty() && text(v, R.id.tv_new).equals("3"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_hw).getVisibility());
        // The review count is read before the move, so the refresh must show one more.
        int review = Integer.parseInt(text(v, R.id.tv_dshdd));
        moveOrder("enterpriseId", "e1", 1);
        refresh(v.findViewById(R.id.swipeRefresh));
        waitUntil(() -> text(v, R.id.tv_dshdd).equals(String.valueOf(review + 1)));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.layout_dshdd).performClick();
        // The review tile opens the order list at status 1.
        assertEquals(PurchaseOrderActivity.class.getName() + "/1/待审核订单", started(a));
        grid(v, 0);
        assertEquals(PurchaseBoardActivity.class.getName(), started(a));
        grid(v, 1);
        assertEquals(CoreWareOrderActivity.class.getName(), started(a));
        // The third grid item opens no screen, only a toast.
        grid(v, 2);
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coreWorkTabStatusPanels() {
        // Pairs of mobile number and expected panel text. For these accounts the work tab shows
        // the status panel instead of the page.
        String[][] cases = {{"13800000005", "企业审核中…"}, {"13800000006", "审核未通过"}, {"13800000007", "企业尚未完成初始化设置，请在电脑端操作"}};
        for (String[] c : cases) {
            View v = tab(start(c[0]), R.id.tv_work).getView();
            assertEquals(View.VISIBLE, v.findViewById(R.id.layout_status).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.layout_page).getVisibility());
            // The text appears in either tv_status or tv_wait depending on the case, so whichever
            // is visible is read.
            int shown = v.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE ? R.id.tv_status : R.id.tv_wait;
            assertEquals(c[1], text(v, shown));
        }
    }

    @Test
    public void supplierWorkTab() throws Exception {
        MainActivity a = start("13800000002");
        View v = tab(a, R.id.tv_work).getView();
        assertEquals("李娜", text(v, R.id.tv_name));
        waitUntil(() -> !text(v, R.id.tv_xdd).isEmpty());
        int fresh = Integer.parseInt(text(v, R.id.tv_xdd));
        moveOrder("supplierId", "s1", 0);
        // Posting a MarketEvent reloads the supplier's counts without a pull, so the new order
        // shows up.
        EventBus.getDefault().post(new MarketEvent("1"));
        waitUntil(() -> text(v, R.id.tv_xdd).equals(String.valueOf(fresh + 1)));
        // The pull then refreshes the same counts and shows the toast.
        refresh(v.findViewById(R.id.swipeRefresh));
        waitUntil(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));

        v.findViewById(R.id.layout_xdd).performClick();
        assertEquals(MarketOrderActivity.class.getName() + "/0/新订单", started(a));
        grid(v, 0);
        assertEquals(MarketBoardActivity.class.getName(), started(a));
    }

    @Test
    public void boardTabsComeFromTheMenusAndCountByEvent() throws Exception {
        MainActivity a = start("13800000001");
        View v = tab(a, R.id.tv_board).getView();
        ViewPager pager = v.findViewById(R.id.view_pager);
        // The pages come from the board menus, which load later, so the test waits for the
        // adapter's 6 pages.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        assertEquals("采购订单/华为协同", pager.getAdapter().getPageTitle(0) + "/" + pager.getAdapter().getPageTitle(5));
        idle();
        // After idle() the child fragments of every page exist and their views can be read.
        List<Fragment> pages = ((BoardCoreFragment) tab(a, R.id.tv_board)).getChildFragmentManager().getFragments();
        assertEquals(6, pages.size());
        View order = pages.get(0).getView();
        View hw = pages.get(5).getView();
        moveOrder("enterpriseId", "e1", 1);
        // The expected review count is worked out from the store after the move.
        int review = backend.store.find("orders", o -> "e1".equals(Store.str(o, "enterpriseId")) && "1".equals(Store.str(o, "status"))).size();
        // seeded for e1: 2 statements and 1 invoice awaiting its review, 2 supplier applications
        record("statement", "s1", 1);
        // Each record adds one to a seeded count: 2+1 = 3 statements, 1+1 = 2 invoices, 2+1 = 3
        // supplier applications.
        record("invoice", "s2", 1);
        record("supplierApply", "s3", 0);
        // The action button reloads every page's counts at once.
        v.findViewById(R.id.abActionIBtn).performClick();
        waitUntil(() -> text(order, R.id.tv_dshdd).equals(String.valueOf(review)) && text(hw, R.id.tv_ddqx).equals("1"));
        assertEquals("4", text(hw, R.id.tv_nrbg));
        assertEquals("3/2/3", text(pages.get(2).getView(), R.id.tv_dshzd) + "/" + text(pages.get(3).getView(), R.id.tv_dshfp)
                + "/" + text(pages.get(4).getView(), R.id.tv_dsp));

        // s1's seeded statement to submit and invoice awaiting acceptance, one more each, none of s2's
        View sup = tab(start("13800000002"), R.id.tv_board).getView();
        // The supplier board is read only after its pages exist, and again after idle() so their
        // views are built.
        waitUntil(() -> ((ViewPager) sup.findViewById(R.id.view_pager)).getAdapter() != null);
        idle();
        record("statement", "s1", 0);
        record("invoice", "s1", 2);
        // The s2 invoice is another supplier's, so s1's counts do not rise for it.
        record("invoice", "s2", 2);
        sup.findViewById(R.id.abActionIBtn).performClick();
        waitUntil(() -> text(sup, R.id.tv_dtj).equals("2"));
        // tv_dtj and tv_dys each gain 1 to reach 2, and tv_dkhshfp stays at 1.
        assertEquals("2/1", text(sup, R.id.tv_dys) + "/" + text(sup, R.id.tv_dkhshfp));

        View none = tab(start("13800000008"), R.id.tv_board).getView();
        // An account without board menus gets the status panel with the no-permission text.
        waitUntil(() -> text(none, R.id.tv_wait).equals("您的账号没有权限访问"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_status).getVisibility());
    }

    @Test
    public void aFailedPageOfNoticesToMeIsLoadedAgain() throws Exception {
        // Finds the receiver row linking notice n4 to u1 by joining its two ids.
        JsonObject receiver = backend.store.find("noticeReceiver", r -> "n4u1".equals(Store.str(r, "noticeId") + Store.str(r, "userId"))).get(0);
        // Ten copies of n4 and of its receiver row, with ids n4-0 to n4-9, give u1 11 notices: a
        // full page of 10 and 1 more.
        for (int i = 0; i < 10; i++) {
            JsonObject n = backend.store.first("notice", "id", "n4").deepCopy();
            n.addProperty("id", "n4-" + i);
            backend.store.table("notice").add(n);
            JsonObject r = receiver.deepCopy();
            r.addProperty("noticeId", "n4-" + i);
            backend.store.table("noticeReceiver").add(r);
        }
        MainActivity a = start("13800000001");
        tab(a, R.id.tv_notice);
        idle();
        Fragment toMe = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NoticeCoreToMeFragment).findFirst().get();
        AddMoreListView to = toMe.getView().findViewById(R.id.list_addmore);
        waitUntil(() -> rows(to) == 10);
        failNextPageOnce(to, () -> to.onScroll(to, 0, to.getCount(), to.getCount()));
        // The retried second page brings the 11th row.
        waitUntil(() -> rows(to) == 11);
    }

    @Test
    public void boardPagesShowCountsThatCameBeforeTheMenus() throws Exception {
        for (String name : new String[]{"boardService.getBoardForAll", "boardService.getBoardForAndroid"}) {
            Backend.Service menus = backend.service(name);
            // Each menu service is wrapped to wait half a second before answering, so the counts
            // can arrive before the pages that show them exist.
            backend.register(name, body -> {
                LockSupport.parkNanos(500_000_000L);
                return menus.handle(body);
            });
        }
        View core = tab(start("13800000001"), R.id.tv_board).getView();
        int review = backend.store.find("orders", o -> "e1".equals(Store.str(o, "enterpriseId")) && "1".equals(Store.str(o, "status"))).size();
        // findViewById is null until the board page is inflated, so the wait checks for the view
        // before reading it.
        waitUntil(() -> core.findViewById(R.id.tv_dshdd) != null && text(core, R.id.tv_dshdd).equals(String.valueOf(review)));
        View sup = tab(start("13800000002"), R.id.tv_board).getView();
        waitUntil(() -> sup.findViewById(R.id.tv_dtj) != null && text(sup, R.id.tv_dtj).equals("1"));
    }

    @Test
    public void noticeTabListsToMeAndByMe() throws Exception {
        MainActivity a = start("13800000001");
        tab(a, R.id.tv_notice);
        ViewPager pager = a.findViewById(R.id.notice_pager);
        assertEquals(2, pager.getAdapter().getCount());
        idle();
        View toMe = null, byMe = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeCoreToMeFragment) toMe = f.getView();
            if (f instanceof NoticeCoreForMeFragment) byMe = f.getView();
        }
        ListView to = toMe.findViewById(R.id.list_addmore), by = byMe.findViewById(R.id.list_addmore);
        // The account has 1 notice addressed to it and 3 sent by it.
        waitUntil(() -> rows(to) == 1 && rows(by) == 3);
        to.performItemClick(null, 0, 0);
        assertEquals(NoticeDetailActivity.class.getName(), started(a));
        // the pop-up filter: u1's only notice is unread
        toMe.findViewById(R.id.tv_select).performClick();
        // Choosing the read filter leaves 0 rows, since u1's only notice is unread.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_read).performClick();
        waitUntil(() -> rows(to) == 0);
        // every notice gone, a refresh leaves none by me; each list view is told of its empty page
        backend.store.table("notice").clear();
        // With the notice table cleared, a refresh of the by-me list loads nothing.
        refresh(byMe.findViewById(R.id.swiperefresh));
        waitUntil(() -> rows(by) == 0);
        // ListView.getCount is the count the view last took from its adapter. Matching the
        // adapter's current count shows each list was told of its emptied data.
        assertEquals(to.getAdapter().getCount() + "/" + by.getAdapter().getCount(), to.getCount() + "/" + by.getCount());
    }

    static int rows(ListView l) {
        // Returns 0 while no adapter is set, since lists in tabs may not have one yet.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void messageTabListsTypesOrShowsStatus() throws Exception {
        View v = tab(start("13800000001"), R.id.tv_message).getView();
        // An approved account sees the page with message types; one that failed review sees only
        // the status text.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_page).getVisibility());
        waitUntil(() -> rows(v.findViewById(R.id.list_addmore)) > 0);
        View w = tab(start("13800000006"), R.id.tv_message).getView();
        assertEquals("审核未通过", text(w, R.id.tv_status));
        assertEquals(View.GONE, w.findViewById(R.id.layout_page).getVisibility());
    }
}
