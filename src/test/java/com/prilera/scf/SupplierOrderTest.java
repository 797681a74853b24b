/*
 * Robolectric tests of the supplier's order screens: the market board's counts, the paged and
 * filtered order list, and the actions in the order detail. Each test starts logged in as the
 * supplier. Tests edit order rows in the backend store through order() and then trigger a reload,
 * by an EventBus MarketEvent, a swipe refresh or an activity result, to check that the screens
 * follow the store. The shared helpers for text, rows, popup, refresh, confirm and dialogView come
 * from CoreOrderTest.
 */
package com.prilera.scf;

import static com.prilera.scf.CoreOrderTest.confirm;
import static com.prilera.scf.CoreOrderTest.dialogView;
import static com.prilera.scf.CoreOrderTest.popup;
import static com.prilera.scf.CoreOrderTest.refresh;
import static com.prilera.scf.CoreOrderTest.rows;
import static com.prilera.scf.CoreOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.scf.common.event.MarketEvent;
import com.prilera.scf.model.SupMarketDataBean;
import com.prilera.scf.ui.awork.supplier.MarketBoardActivity;
import com.prilera.scf.ui.awork.supplier.MarketOrderActivity;
import com.prilera.scf.ui.awork.supplier.MarketOrderDetailActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Supplier: market board, order list and order detail against the backend stand-in. */
public class SupplierOrderTest extends AppTest {

    /**
     * Runs before every test, so each one starts logged in as the supplier account 13800000002.
     */
    @Before
    public void login() {
        loginAs("13800000002");
    }

    @Test
    public void boardShowsCountsReloadsAndOpensLists() throws Exception {
        ActivityController<MarketBoardActivity> c = Robolectric.buildActivity(MarketBoardActivity.class).setup();
        MarketBoardActivity a = c.get();
        // Initial board: three new orders, and one each awaiting review, open and expired.
        waitUntil(() -> text(a, R.id.tv_new).equals("3"));
        assertEquals("1/1/1", text(a, R.id.tv_dsh) + "/" + text(a, R.id.tv_kh) + "/" + text(a, R.id.tv_gq));

        // Moving o1 to status 1 in the store and posting a MarketEvent makes the board reload: new
        // orders drop from 3 to 2.
        order("o1").addProperty("status", 1);
        EventBus.getDefault().post(new MarketEvent("1"));
        waitUntil(() -> text(a, R.id.tv_new).equals("2"));
        // o2 is moved as well and a swipe refresh reloads the board. The awaiting-review count
        // goes from 1 to 3 (the original order plus o1 and o2), and the refresh shows its success
        // toast.
        order("o2").addProperty("status", 1);
        refresh(a.findViewById(R.id.swipeRefresh));
        waitUntil(() -> text(a, R.id.tv_dsh).equals("3"));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        // Each tile starts the list with key, status and title extras. The awaiting-review tile,
        // for example, passes status/1 with its title.
        a.findViewById(R.id.layout_dsh).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketOrderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("status/1/待审核订单", i.getStringExtra("key") + "/" + i.getStringExtra("status") + "/" + i.getStringExtra("title"));
        a.findViewById(R.id.layout_newc).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("overdueTriduum/10", i.getStringExtra("key") + "/" + i.getStringExtra("status"));
        c.destroy();
    }

    @Test
    public void listPagesFiltersAndReloadsAfterDetail() throws Exception {
        // Key "status" with an empty status lists every order of the supplier; the first page has
        // 10 rows.
        MarketOrderActivity a = list("status", "");
        AddMoreListView list = a.findViewById(R.id.list_addmore);
        waitUntil(() -> rows(list) == 10);
        // the next page fails once; the footer asks for it again
        failNextPageOnce(list, () -> list.onScroll(list, 0, list.getCount(), list.getCount()));
        waitUntil(() -> rows(list) == 12);      // only s1's orders

        // For a supplier the filter popup hides the supplier field; filtering by the pin text
        // leaves 3 rows.
        View p = popup(a);
        assertEquals(View.GONE, p.findViewById(R.id.layout_supplier).getVisibility());
        ((EditText) p.findViewById(R.id.edit_pin)).setText("齿轮");
        p.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> rows(list) == 3);

        // an order changed in its detail screen: the list reloads with the filter still in use
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Delivering RESULT_OK from the detail makes the list reload. The test waits for the
        // refresh to stop and still sees 3 rows, so the filter was kept.
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, null);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, rows(list));

        p = popup(a);
        ((EditText) p.findViewById(R.id.edit_number)).setText("M-9999");
        // Reset clears the popup's fields. The order-number filter PO1999 that follows matches
        // nothing, so the no-data view shows.
        p.findViewById(R.id.btn_reset).performClick();
        assertEquals("", ((EditText) p.findViewById(R.id.edit_number)).getText().toString());
        ((EditText) p.findViewById(R.id.edit_order)).setText("PO1999");
        p.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> a.findViewById(R.id.btn_noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailActionsChangeTheOrderAndTheBoard() throws Exception {
        // The board stays open during the detail actions, so the test can check that it reflects
        // each change without a manual refresh.
        ActivityController<MarketBoardActivity> c = Robolectric.buildActivity(MarketBoardActivity.class).setup();
        MarketBoardActivity board = c.get();
        waitUntil(() -> text(board, R.id.tv_new).equals("3"));

        MarketOrderDetailActivity a = detail("o1");
        // Receiving o1 after the confirm dialog sets its status to 1, finishes the detail with
        // RESULT_OK, and moves one order from new to awaiting review (3→2 and 1→2).
        a.findViewById(R.id.btn_receive).performClick();
        confirm();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, order("o1").get("status").getAsInt());
        waitUntil(() -> text(board, R.id.tv_new).equals("2") && text(board, R.id.tv_dsh).equals("2"));

        a = detail("o2");
        // Rejecting o2 sets its status to 3.
        a.findViewById(R.id.btn_reject).performClick();
        confirm();
        waitUntil(a::isFinishing);
        assertEquals(3, order("o2").get("status").getAsInt());

        MarketOrderDetailActivity u = detail("o15");
        // The change action asks for a confirm and then opens a dialog for the new quantity and a
        // note. Saving 155 leaves status 5 and goodsNum 155.0, stored as a number, and the board's
        // change count reaches 2.
        u.findViewById(R.id.btn_update).performClick();
        confirm();
        waitUntil(() -> dialogView(u) != null);
        View v = dialogView(u);
        ((EditText) v.findViewById(R.id.edit_number)).setText("155");
        ((EditText) v.findViewById(R.id.edit_hint)).setText("分批交货");
        v.findViewById(R.id.okBtn).performClick();
        waitUntil(u::isFinishing);
        assertEquals("5/155.0", order("o15").get("status") + "/" + order("o15").get("goodsNum"));
        waitUntil(() -> text(board, R.id.tv_xg).equals("2"));
        c.destroy();
    }

    @Test
    public void detailStatusRulesAndAFailure() throws Exception {
        // awaiting review: no actions, no log
        MarketOrderDetailActivity a = detail("o4");
        assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_list).getVisibility());
        // confirmed: its log, no actions
        MarketOrderDetailActivity b = detail("o6");
        ListView log = b.findViewById(R.id.muListView);
        waitUntil(() -> b.findViewById(R.id.layout_list).getVisibility() == View.VISIBLE);
        assertEquals(3, log.getAdapter().getCount());
        assertEquals(View.GONE, b.findViewById(R.id.bottom).getVisibility());
        // expired: receive or reject, no change
        MarketOrderDetailActivity c = detail("o13");
        assertEquals(View.VISIBLE, c.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.btn_update).getVisibility());
        // ERP change: fixed label
        assertEquals("客户变更", text(detail("o16"), R.id.tv_type));

        // the core enterprise cancelled the order meanwhile
        order("o13").addProperty("status", 4);
        order("o13").addProperty("statusName", "已取消");
        // The detail still shows the old copy of o13, but the server sees the cancelled status.
        // Receiving is refused with a toast and the screen stays open.
        c.findViewById(R.id.btn_receive).performClick();
        confirm();
        waitUntil(() -> "订单已取消，不能接收订单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
    }

    /**
     * Returns the store's own row object; tests change it with addProperty, and the next request
     * sees the change.
     */
    JsonObject order(String id) {
        return backend.store.first("orders", "id", id);
    }

    /**
     * The title extra is fixed to the same text for every list opened here; key and status choose
     * what the list loads.
     */
    MarketOrderActivity list(String key, String status) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MarketOrderActivity.class)
                .putExtra("key", key).putExtra("status", status).putExtra("title", "订单");
        return Robolectric.buildActivity(MarketOrderActivity.class, i).setup().get();
    }

    /**
     * Gson copies the row into a SupMarketDataBean now, so later edits to the row do not reach the
     * screen's copy.
     */
    MarketOrderDetailActivity detail(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MarketOrderDetailActivity.class)
                .putExtra("data", new Gson().fromJson(order(id), SupMarketDataBean.class));
        return Robolectric.buildActivity(MarketOrderDetailActivity.class, i).setup().get();
    }
}
