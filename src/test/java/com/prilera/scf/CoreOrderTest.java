/*
 * Exercises the core enterprise's purchase screens under Robolectric: the purchase board, the
 * order list with paging and a search popup, and the order detail with its actions. Before each
 * test the same mobile number logs in. Each test builds an activity and waits for its loads, then
 * drives clicks, dialogs and popups. Between steps the tests edit orders in backend.store (new
 * statuses, copies), so the screen's next load must show the change. The helpers at the end read
 * view text, count list rows without header and footer, fire pull-to-refresh through the listener
 * field, and press the latest alert's positive button.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.scf.model.PurchaseListDataBean;
import com.prilera.scf.ui.awork.core.PurchaseBoardActivity;
import com.prilera.scf.ui.awork.core.PurchaseOrderActivity;
import com.prilera.scf.ui.awork.core.PurchaseOrderDetailActivity;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** Core enterprise: purchase board, order list and order detail against the backend stand-in. */
public class CoreOrderTest extends AppTest {

    /**
     * Runs before every test, so each screen here opens as this account and the counts below come
     * from its orders.
     */
    @Before
    public void login() {
        loginAs("13800000001");
    }

    @Test
    public void boardShowsCountsRefreshesAndOpensLists() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the board's
        // first load; the counts only appear after that load answers.
        PurchaseBoardActivity a = Robolectric.buildActivity(PurchaseBoardActivity.class).setup().get();
        // Only tv_dshdd is waited for; the other counts are then read at once, so they are
        // expected to be filled in the same pass.
        waitUntil(() -> text(a, R.id.tv_dshdd).equals("2"));
        assertEquals("4", text(a, R.id.tv_yfs));
        assertEquals("2", text(a, R.id.tv_erp));
        assertEquals("1", text(a, R.id.tv_gq));

        // Moving o1 to status 1 in the store should add one order to the count in tv_dshdd, so the
        // refresh must take it from 2 to 3.
        order("o1").addProperty("status", 1);
        refresh(a.findViewById(R.id.swipeRefresh));
        waitUntil(() -> text(a, R.id.tv_dshdd).equals("3"));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        // Each tile starts the order list with key, status and title extras;
        // getNextStartedActivity takes the oldest recorded intent off the queue, so the next call
        // sees the next one.
        a.findViewById(R.id.layout_yfs).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchaseOrderActivity.class.getName(), i.getComponent().getClassName());
        // The three extras are joined so that one assertion checks them all.
        assertEquals("status/0/已发送订单", i.getStringExtra("key") + "/" + i.getStringExtra("status") + "/" + i.getStringExtra("title"));
        a.findViewById(R.id.layout_gq).performClick();
        i = shadowOf(a).getNextStartedActivity();
        // The overdue tile sends a different key with status 12 instead of the key "status".
        assertEquals("overdueOrders/12", i.getStringExtra("key") + "/" + i.getStringExtra("status"));
        a.findViewById(R.id.btn_all).performClick();
        // The all-orders button sends an empty status string, not a missing extra, which would
        // come back as null.
        assertEquals("", shadowOf(a).getNextStartedActivity().getStringExtra("status"));
    }

    @Test
    public void listPagesToTheEndAndReloadsAfterDetail() throws Exception {
        // An empty status opens the list of every order.
        PurchaseOrderActivity a = list("status", "");
        AddMoreListView list = a.findViewById(R.id.list_addmore);
        // The first page fills 10 rows.
        waitUntil(() -> rows(list) == 10);
        // the next page fails, then a tap on the footer asks for the same page again
        failNextPageOnce(list, () -> list.onScroll(list, 0, list.getCount(), list.getCount()));
        // The retried second page adds 6 rows to the first 10.
        waitUntil(() -> rows(list) == 16);

        // a status list whose next page comes back empty: its orders left that status meanwhile
        for (int n = 0; n < 7; n++) backend.store.insert("orders", order("o1").deepCopy());
        // The seven copies of o1 are inserted before this list opens, so its status-0 query runs
        // past one page.
        PurchaseOrderActivity b = list("status", "0");
        AddMoreListView list2 = b.findViewById(R.id.list_addmore);
        waitUntil(() -> rows(list2) == 10);
        order("o2").addProperty("status", 4);
        // Reporting the whole count as visible from position 0 makes the list see its bottom and
        // ask for the next page.
        list2.onScroll(list2, 0, list2.getCount(), list2.getCount());
        // Moving o2 out of status 0 after the first page makes that next page come back empty. The
        // list shows its end text in the footer and keeps the 10 rows it already has.
        waitUntil(() -> footer(list2).equals("别拉了，到底啦"));
        assertEquals(10, rows(list2));

        shadowOf(list2).performItemClick(0);
        Intent detail = shadowOf(b).getNextStartedActivity();
        assertEquals(PurchaseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // o3 leaves status 0 while the detail screen is open. Only a reload after the result can
        // show that, so 10 rows become 9.
        order("o3").addProperty("status", 4);
        // Returning RESULT_OK for the detail intent calls the list's onActivityResult, which
        // triggers the reload.
        shadowOf(b).receiveResult(detail, Activity.RESULT_OK, null);
        waitUntil(() -> rows(list2) == 9);
    }

    @Test
    public void searchPopupFiltersResetsAndShowsNoData() throws Exception {
        PurchaseOrderActivity a = list("status", "");
        AddMoreListView list = a.findViewById(R.id.list_addmore);
        waitUntil(() -> rows(list) == 10);

        // Tapping layout_select opens the filter popup; its content view is where the fields are.
        View p = popup(a);
        ((EditText) p.findViewById(R.id.edit_supplier)).setText("宁波");
        p.findViewById(R.id.tv_start_promise).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2027, 0, 19) shows as 2027-01-19.
        d.updateDate(2027, 0, 19);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the date listener's posted work run before the text is read.
        idle();
        assertEquals("2027-01-19", ((TextView) p.findViewById(R.id.tv_start_promise)).getText().toString());
        // Confirming applies the supplier text and start date as one filter for the reload.
        p.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> rows(list) == 2);   // o3 and o5: 宁波, promised from 2027-01-19
        // an order changed in its detail screen: the list reloads with the filter still in use
        shadowOf(list).performItemClick(0);
        // An OK result from the detail screen reloads the list; it must keep the confirmed filter.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
        // The row count is read only after the refresh spinner stops, so it reflects the reloaded
        // page.
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(2, rows(list));

        p = popup(a);
        ((EditText) p.findViewById(R.id.edit_order)).setText("PO2026");
        ((TextView) p.findViewById(R.id.tv_end_order)).setText("2027-01-01");
        // Reset clears the order number and end date that were set just before it.
        p.findViewById(R.id.btn_reset).performClick();
        assertEquals("", ((EditText) p.findViewById(R.id.edit_order)).getText().toString());
        assertEquals("", ((TextView) p.findViewById(R.id.tv_end_order)).getText().toString());

        ((EditText) p.findViewById(R.id.edit_pin)).setText("没有这种货");
        // A goods text that matches nothing leaves 0 rows and shows btn_noData.
        p.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> a.findViewById(R.id.btn_noData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void detailActionsChangeTheOrder() throws Exception {
        // review (status 1 -> 2)
        PurchaseOrderDetailActivity a = detail("o4");
        // Review asks for confirmation; after the positive button the screen finishes with
        // RESULT_OK and the store shows status 2.
        a.findViewById(R.id.btn_examine).performClick();
        confirm();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, order("o4").get("status").getAsInt());

        // cancel (-> 4); a new order shows no review button
        a = detail("o1");
        // o1 gets no review button, but can still be cancelled.
        assertEquals(View.GONE, a.findViewById(R.id.btn_examine).getVisibility());
        a.findViewById(R.id.btn_cancel).performClick();
        confirm();
        waitUntil(a::isFinishing);
        assertEquals(4, order("o1").get("status").getAsInt());

        // update through the dialog: more than 5% over the order is refused, then a change is stored
        PurchaseOrderDetailActivity u = detail("o2");
        // After its confirmation, the update button opens a DialogFragment tagged "dialog"; its
        // view only exists once the fragment is created, hence the wait.
        u.findViewById(R.id.btn_update).performClick();
        confirm();
        waitUntil(() -> dialogView(u) != null);
        View v = dialogView(u);
        // The quantity field starts at the order's current 200.
        assertEquals("200", ((EditText) v.findViewById(R.id.edit_number)).getText().toString());
        ((EditText) v.findViewById(R.id.edit_number)).setText("");
        // An empty quantity is refused with a toast and the dialog stays open.
        v.findViewById(R.id.okBtn).performClick();
        assertEquals("请输入修改数量", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.edit_number)).setText("211");
        ((EditText) v.findViewById(R.id.edit_hint)).setText("产能调整");
        // 5% over 200 is 210, so 211 is refused and 210 below is accepted.
        v.findViewById(R.id.okBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改数量不能超过"));
        ((EditText) v.findViewById(R.id.edit_number)).setText("210");
        v.findViewById(R.id.okBtn).performClick();
        waitUntil(u::isFinishing);
        JsonObject o2 = order("o2");
        // get() returns JSON elements, so the number prints as 210.0 and the status and flag print
        // without quotes.
        assertEquals("5/210.0/true", o2.get("status") + "/" + o2.get("goodsNum") + "/" + o2.get("goodsNumChangeFlg"));
        // The update also adds an orderOperates record with the old and new quantities and the
        // remark.
        JsonObject change = backend.store.find("orderOperates", r -> Store.str(r, "ordersId").equals("o2")).get(0);
        assertEquals("200 -> 210 产能调整", Store.str(change, "demandGoodsOldNum") + " -> "
                + Store.str(change, "demandGoodsNum") + " " + Store.str(change, "launchRemark"));

        // a confirmed order shows its log; sync adds to it
        PurchaseOrderDetailActivity s = detail("o6");
        ListView log = s.findViewById(R.id.muListView);
        // o6 starts with 3 log entries and no update button; sync adds a fourth record.
        waitUntil(() -> log.getAdapter().getCount() == 3);
        assertEquals(View.GONE, s.findViewById(R.id.btn_update).getVisibility());
        s.findViewById(R.id.btn_synchronize).performClick();
        confirm();
        waitUntil(s::isFinishing);
        assertEquals(4, backend.store.find("orderOperates", r -> Store.str(r, "ordersId").equals("o6")).size());
    }

    @Test
    public void updateDialogClosesWhenItsScreenIsRecreated() throws Exception {
        // Keeping the controller allows recreate() below; c.get() then returns the new activity.
        ActivityController<PurchaseOrderDetailActivity> c = Robolectric.buildActivity(PurchaseOrderDetailActivity.class, detailIntent("o2")).setup();
        c.get().findViewById(R.id.btn_update).performClick();
        confirm();
        waitUntil(() -> dialogView(c.get()) != null);
        // Recreating destroys the activity and builds a new one; no fragment tagged "dialog" may
        // come back with it.
        c.recreate();
        idle();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void reviewOfAnOrderNoLongerAwaitingReviewShowsTheReason() throws Exception {
        // The screen opened while o5 still awaited review, so the button is shown; the store is
        // changed afterwards.
        PurchaseOrderDetailActivity a = detail("o5");
        order("o5").addProperty("status", 2);
        a.findViewById(R.id.btn_examine).performClick();
        confirm();
        // The refusal arrives as a toast with the reason, and the screen stays open.
        waitUntil(() -> "只有待审核的订单可以审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    // ---- helpers ----

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(ListView l) {
        // Header and footer views are counted by ListView.getCount, so they are subtracted to
        // leave the data rows.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static String footer(ListView l) {
        // With a footer, the last adapter position is the footer view, which is read as a
        // TextView; without one the result is "".
        return l.getFooterViewsCount() == 0 ? "" : ((TextView) l.getAdapter().getView(l.getCount() - 1, null, l)).getText().toString();
    }

    /** Pull-to-refresh as the gesture ends: the layout's listener runs. */
    static void refresh(SwipeRefreshLayout s) throws Exception {
        // SwipeRefreshLayout keeps its OnRefreshListener in the private mListener field. Calling
        // it directly runs the same code as the end of a pull gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }

    static View popup(Activity a) {
        a.findViewById(R.id.layout_select).performClick();
        // Robolectric records the last shown PopupWindow on the application shadow, which is where
        // the popup's content view comes from.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void confirm() {
        // Presses the positive button of the most recent AlertDialog, whichever screen opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static View dialogView(FragmentActivity a) {
        // Returns null until a fragment tagged "dialog" exists, and getView is null until it has
        // created its view.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        return f == null ? null : f.getView();
    }

    JsonObject order(String id) {
        // Tests call addProperty on the result to change what the app reads on its next request.
        return backend.store.first("orders", "id", id);
    }

    PurchaseOrderActivity list(String key, String status) {
        // The extras match what the board tiles send: key, status and title.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class)
                .putExtra("key", key).putExtra("status", status).putExtra("title", "订单");
        return Robolectric.buildActivity(PurchaseOrderActivity.class, i).setup().get();
    }

    Intent detailIntent(String id) {
        // The order's JSON is turned by Gson into the bean the detail screen reads from its "data"
        // extra.
        return new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderDetailActivity.class)
                .putExtra("data", new Gson().fromJson(order(id), PurchaseListDataBean.class));
    }

    PurchaseOrderDetailActivity detail(String id) {
        return Robolectric.buildActivity(PurchaseOrderDetailActivity.class, detailIntent(id)).setup().get();
    }
}
