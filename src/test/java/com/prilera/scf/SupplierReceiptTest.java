/*
 * Robolectric tests of the supplier's warehouse receipts: paging and searching the list, and which
 * detail screen a row opens. They then edit a receipt: correcting a line, uploading a picture and
 * submitting, plus the remark and picture-count checks. The tests log in as the supplier and check
 * results in the backend store, in the WareDetailBeanUtil local database and in the started
 * intents. The list, rows and search helpers come from CoreReceiptTest.
 */
package com.prilera.scf;

import static com.prilera.scf.CoreReceiptTest.list;
import static com.prilera.scf.CoreReceiptTest.rows;
import static com.prilera.scf.CoreReceiptTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.scf.common.app.Constants;
import com.prilera.scf.common.db.WareDetailBeanUtil;
import com.prilera.scf.model.FileVo;
import com.prilera.scf.ui.ImageViewActivity;
import com.prilera.scf.ui.awork.core.CoreWareOrderDetailActivity;
import com.prilera.scf.ui.awork.supplier.SupWareOrderActivity;
import com.prilera.scf.ui.awork.supplier.SupWareOrderDetailActivity;
import com.prilera.scf.ui.awork.supplier.SupWareOrderDetailsActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** Supplier's warehouse receipts (入库单): the list, and editing a receipt (lines, pictures, submit). */
public class SupplierReceiptTest extends AppTest {

    /**
     * Logs in, opens the supplier detail for the receipt id, and waits for its lines, so later
     * taps on line rows hit loaded data.
     */
    private SupWareOrderDetailActivity openDetail(String id) throws Exception {
        loginAs("13800000002");
        SupWareOrderDetailActivity d = Robolectric.buildActivity(SupWareOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupWareOrderDetailActivity.class).putExtra("id", id)).setup().get();
        ListView lines = d.findViewById(R.id.listView);
        waitUntil(() -> rows(lines) > 0);
        return d;
    }

    /**
     * Returns the class name of the next started screen, or null when none started; reading
     * removes the intent.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void listPagesSearchesAndOpensTheDetailByStatus() throws Exception {
        loginAs("13800000002");
        SupWareOrderActivity a = Robolectric.buildActivity(SupWareOrderActivity.class).setup().get();
        AddMoreListView all = list(a, "0");
        // 11 receipts of this supplier, 10 a page
        waitUntil(() -> rows(all) == 10);
        // the next page fails once; the footer asks for it again
        failNextPageOnce(all, () -> all.setSelection(9));
        // The second page adds the eleventh receipt.
        waitUntil(() -> rows(all) == 11);
        // a sent receipt (status 1) opens the supplier's detail, one with problems the core one
        all.performItemClick(null, 0, 0);
        assertEquals(SupWareOrderDetailActivity.class.getName(), started(a));
        all.performItemClick(null, 1, 0);
        assertEquals(CoreWareOrderDetailActivity.class.getName(), started(a));
        // Searching for ZJ-1003 narrows the list to 3 receipts.
        search(a, "", "ZJ-1003", 0, 0, 0);
        waitUntil(() -> rows(all) == 3);
    }

    @Test
    public void editALineAddAPictureAndSubmit() throws Exception {
        // a value that ends with "=" goes through the submit
        backend.store.first("storagePurchase", "id", "w01p1").addProperty("unit", "个=");
        // Opening w01 stores both of its lines in the local database, so the count is 2.
        SupWareOrderDetailActivity d = openDetail("w01");
        assertEquals(2, WareDetailBeanUtil.getInstance().getAll().size());
        // correct the quantity of the first line
        ((ListView) d.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        Intent edit = shadowOf(d).getNextStartedActivity();
        SupWareOrderDetailsActivity e = Robolectric.buildActivity(SupWareOrderDetailsActivity.class, edit).setup().get();
        // The action-bar button is tapped before the quantity and reason fields are filled.
        e.findViewById(R.id.abActionTextBtn).performClick();
        ((EditText) e.findViewById(R.id.edit_number)).setText("25");
        ((EditText) e.findViewById(R.id.edit_reason)).setText("数量不符");
        e.findViewById(R.id.btn_save).performClick();
        assertTrue(e.isFinishing());
        // The local line keeps the earlier value and the correction together as 10=(25).
        // Delivering the edit's result then makes the remark area visible (0 is View.VISIBLE).
        assertEquals("10=(25)", WareDetailBeanUtil.getInstance().getDataById("w01p1").getNumber());
        shadowOf(d).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals(0, d.findViewById(R.id.layout_remark).getVisibility());

        // add a picture: the picker hands back a file, which is uploaded and attached to the receipt
        GridView grid = d.findViewById(R.id.gridView_photo);
        // Position 0 of the empty grid is the add entry and starts the picker; the picked path
        // comes back under select_result.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(d).getNextStartedActivity();
        File pic = File.createTempFile("goods", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(pic.getPath()))));
        waitUntil(() -> grid.getAdapter().getCount() == 2); // the grid, off screen in the list footer, counts again only when shown
        // Seeks the upload for w01: a .jpg row whose id does not start with "f". Exactly one such
        // row must exist.
        List<JsonObject> saved = backend.store.find("storageFile", f -> Store.str(f, "storageId").equals("w01") && Store.str(f, "suffix").equals(".jpg") && !Store.str(f, "id").startsWith("f"));
        assertEquals(1, saved.size());
        String url = Store.str(saved.get(0), "uri");
        // The stored uri serves back exactly the four bytes written.
        try (InputStream in = new URL(url).openStream()) {
            int n = 0;
            while (in.read() >= 0) n++;
            assertEquals(4, n);
        }
        // Position 1 is now the uploaded picture; tapping it starts the image viewer with the same
        // URL.
        grid.performItemClick(null, 1, 0);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(url, view.getStringExtra(Constants.image.IMG_URL));

        // submit: the corrected line and the remark reach the stand-in, the receipt now has problems
        ((EditText) d.findViewById(R.id.edit_remark)).setText("第1行数量有误");
        // Submitting with a remark moves w01 to status 2 and stores the remark. The corrected line
        // is saved with number 25 and status 2, while the untouched line w01p2 keeps status 1.
        d.findViewById(R.id.btn_synchronize).performClick();
        waitUntil(d::isFinishing);
        JsonObject w01 = backend.store.first("storage", "id", "w01");
        assertEquals("2", Store.str(w01, "status"));
        assertEquals("第1行数量有误", Store.str(w01, "description"));
        JsonObject line = backend.store.first("storagePurchase", "id", "w01p1");
        assertEquals("25", Store.str(line, "number"));
        assertEquals("2", Store.str(line, "status"));
        assertEquals("1", Store.str(backend.store.first("storagePurchase", "id", "w01p2"), "status"));
    }

    @Test
    public void submitNeedsARemarkAndTheGridTakesAtMostFiveEntries() throws Exception {
        SupWareOrderDetailActivity d = openDetail("w03");
        // Without a remark, the submit stops at a toast, and the receipt keeps status 1.
        d.findViewById(R.id.btn_synchronize).performClick();
        idle();
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.str(backend.store.first("storage", "id", "w03"), "status"));

        GridView grid = d.findViewById(R.id.gridView_photo);
        List<FileVo> four = new ArrayList<>();
        // With four pictures loaded, position 0 still opens the picker.
        for (int i = 0; i < 4; i++) four.add(new FileVo(backend.url() + "files/seed-w01.jpg", "p" + i + ".jpg"));
        d.loadView(four);
        grid.performItemClick(null, 0, 0);
        assertTrue(started(d).endsWith("ImageSelectorActivity"));
        d.loadView(new ArrayList<>(Arrays.asList(new FileVo(backend.url() + "files/seed-w01.jpg", "p4.jpg"))));
        // After the fifth picture, position 0 starts nothing and the limit toast shows.
        grid.performItemClick(null, 0, 0);
        assertNull(started(d));
        assertEquals("只能上传5张图片", ShadowToast.getTextOfLatestToast());
    }
}
