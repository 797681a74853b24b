/*
 * Tests the core enterprise's warehouse receipt screens: a tabbed list whose three fragments each
 * page their own rows, the shared search popup, and the receipt detail with goods lines, files and
 * sync. list() finds a tab's list by the "status" argument each fragment carries. A tab's fragment
 * must already exist, so tests move the pager to a tab before asking for it. search() resets the
 * popup before filling it, so each call replaces the previous filter rather than adding to it.
 * Results are checked both in the views and in backend.store, which sync changes.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.scf.model.CoreWareDataBean;
import com.prilera.scf.model.WareDetailPurchase;
import com.prilera.scf.ui.awork.core.CoreWarOrderDetailsActivity;
import com.prilera.scf.ui.awork.core.CoreWareOrderActivity;
import com.prilera.scf.ui.awork.core.CoreWareOrderDetailActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** Core enterprise's warehouse receipts (入库单): the tabbed list with its search, and the detail. */
public class CoreReceiptTest extends AppTest {

    /**
     * Logs in before building, so the list's first load runs as that account.
     */
    private CoreWareOrderActivity openList() {
        loginAs("13800000001");
        return Robolectric.buildActivity(CoreWareOrderActivity.class).setup().get();
    }

    /** The list of the tab whose status is this (0 全部, 1 已发送, 2 有问题). */
    static AddMoreListView list(android.support.v4.app.FragmentActivity a, String status) {
        // The first fragment whose status argument matches wins; an AssertionError names the
        // status when none does.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("status"))) return f.getView().findViewById(R.id.list_addmore);
        }
        throw new AssertionError("no tab " + status);
    }

    static int rows(ListView l) {
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /**
     * getItemAtPosition counts by list position, which is then cast to the receipt bean.
     */
    private static String num(ListView l, int i) {
        return ((CoreWareDataBean) l.getItemAtPosition(i)).getNum();
    }

    /** Fills the search popup (name, goods-line material code, start date by the date dialog) and confirms. */
    static void search(android.app.Activity a, String name, String ljNum, int year, int month, int day) {
        a.findViewById(R.id.layout_select).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reset comes first so fields from an earlier search do not carry over.
        pop.findViewById(R.id.btn_reset).performClick();
        ((EditText) pop.findViewById(R.id.edit_name)).setText(name);
        ((EditText) pop.findViewById(R.id.edit_lj_num)).setText(ljNum);
        // A year of 0 skips the date, leaving the start date empty after the reset.
        if (year > 0) {
            pop.findViewById(R.id.tv_start_time).performClick();
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The caller passes a month from 1; DatePicker counts from 0, so 11 becomes 10 and
            // shows as November.
            d.updateDate(year, month - 1, day);
            // Calls the dialog's own click handler with the positive button instead of finding and
            // clicking the button view.
            d.onClick(d, DialogInterface.BUTTON_POSITIVE);
        }
        pop.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void listHasThreeTabsPagesRefreshesAndSyncsFromARow() throws Exception {
        CoreWareOrderActivity a = openList();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("有问题", tabs.getTabAt(2).getText().toString());
        AddMoreListView all = list(a, "0");
        // The first page fills 10 rows, and the first one is RK20260001.
        waitUntil(() -> rows(all) == 10);
        assertEquals("RK20260001", num(all, 0));
        // scrolling to the bottom loads the next page: 14 receipts in all; a failed page is asked
        // for again from the footer
        failNextPageOnce(all, () -> all.setSelection(9));
        // 14 = the first 10 plus 4 on the retried second page.
        waitUntil(() -> rows(all) == 14);
        // pull-to-refresh starts again from the first page
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(all.getParent())).onRefresh();
        // Dropping from 14 back to 10 rows shows that the refresh replaced the rows rather than
        // adding to them.
        waitUntil(() -> rows(all) == 10);
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The tab's fragment and list exist only after the pager moves to it.
        waitUntil(() -> rows(list(a, "1")) == 10);
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        AddMoreListView bad = list(a, "2");
        // The problem tab holds 4 receipts before the sync.
        waitUntil(() -> rows(bad) == 4);
        // 同步 on the first problem row (RK20260002) takes it out of the 有问题 tab
        assertEquals("RK20260002", num(bad, 0));
        // The sync button sits inside each row, so the row is built from the adapter and its
        // button clicked.
        bad.getAdapter().getView(0, null, bad).findViewById(R.id.btn_synchronize).performClick();
        waitUntil(() -> rows(bad) == 3);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // Sync sets the receipt's status to "1" in the store, which takes it out of the problem
        // tab.
        assertEquals("1", Store.str(backend.store.first("storage", "id", "w02"), "status"));
    }

    @Test
    public void searchNarrowsEveryTabByNameDateAndGoodsLine() throws Exception {
        CoreWareOrderActivity a = openList();
        AddMoreListView all = list(a, "0");
        waitUntil(() -> rows(all) == 10);
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        AddMoreListView bad = list(a, "2");
        waitUntil(() -> rows(bad) == 4);
        // 宁波 supplier from 2026-11-01: RK20260012 and RK20260013 (RK20260014 is older)
        search(a, "宁波", "", 2026, 11, 1);
        // One search filters every tab: 2 rows in all, and only 1 of them among the problem
        // receipts.
        waitUntil(() -> rows(all) == 2 && rows(bad) == 1);
        assertEquals("RK20260013", num(bad, 0));
        // a material code on goods lines of three receipts
        search(a, "", "BZ-2002", 0, 0, 0);
        // The material code matches goods lines of 3 receipts, 2 of them with problems.
        waitUntil(() -> rows(all) == 3 && rows(bad) == 2);
        assertEquals("RK20260004", num(all, 0));
        search(a, "无此企业", "", 0, 0, 0);
        waitUntil(() -> rows(all) == 0 && rows(bad) == 0);
        // btn_noData sits two levels up from the list, beside the refresh layout that wraps it.
        assertEquals(View.VISIBLE, ((View) all.getParent().getParent()).findViewById(R.id.btn_noData).getVisibility());
    }

    @Test
    public void detailShowsHeadLinesAndFilesOpensThemAndSyncs() throws Exception {
        loginAs("13800000001");
        // The goods name is changed in the store before the screen opens, so the first load shows
        // the edited name.
        backend.store.first("storagePurchase", "id", "w01p1").addProperty("productName", "精密轴承 6204=");
        CoreWareOrderDetailActivity d = Robolectric.buildActivity(CoreWareOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoreWareOrderDetailActivity.class).putExtra("id", "w01")).setup().get();
        ListView lines = d.findViewById(R.id.listView);
        waitUntil(() -> rows(lines) == 2);
        // a name that ends with "=" shows with nothing after it
        View row = lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines);
        assertEquals("精密轴承 6204", ((TextView) row.findViewById(R.id.tv_name)).getText().toString().trim());
        assertEquals("RK20260001", ((TextView) d.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("已发送", ((TextView) d.findViewById(R.id.tv_type)).getText().toString());
        // A receipt that is already sent hides the sync area.
        assertEquals(View.GONE, d.findViewById(R.id.layout_synchronize).getVisibility());
        // a goods line opens its own screen with the line's data
        lines.performItemClick(null, 1, 0);
        // The started intent is built into a real activity, so the line screen can be checked
        // against its "data" extra.
        Intent line = shadowOf(d).getNextStartedActivity();
        assertEquals(CoreWarOrderDetailsActivity.class.getName(), line.getComponent().getClassName());
        CoreWarOrderDetailsActivity ld = Robolectric.buildActivity(CoreWarOrderDetailsActivity.class, line).setup().get();
        assertEquals(((WareDetailPurchase) line.getSerializableExtra("data")).getOrderNumber(),
                ((TextView) ld.findViewById(R.id.tv_order)).getText().toString());
        // files: the PDF and the picture each open in their viewer
        ListView files = d.findViewById(R.id.muListView);
        // Two attached files, in order: the PDF and the picture.
        assertEquals(2, files.getCount());
        files.performItemClick(null, 0, 0);
        assertTrue(shadowOf(d).getNextStartedActivity().getComponent().getClassName().endsWith("PdfBrowserActivity"));
        files.performItemClick(null, 1, 0);
        assertTrue(shadowOf(d).getNextStartedActivity().getComponent().getClassName().endsWith("ImageViewActivity"));

        // a receipt with problems offers sync, which closes the screen
        CoreWareOrderDetailActivity p = Robolectric.buildActivity(CoreWareOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoreWareOrderDetailActivity.class).putExtra("id", "w02")).setup().get();
        // Sync is only shown once w02's data has loaded, hence the wait.
        waitUntil(() -> p.findViewById(R.id.layout_synchronize).getVisibility() == View.VISIBLE);
        p.findViewById(R.id.btn_synchronize).performClick();
        waitUntil(p::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // Sync from the detail screen sets w02's stored status to "1", as the row's sync did in
        // the list test.
        assertEquals("1", Store.str(backend.store.first("storage", "id", "w02"), "status"));
    }
}
