/*
 * Checks under Robolectric that four viewer activities read their intent extras and build their
 * content: a web page and an image pager inside fragment containers, a zoomable picture, and a PDF
 * pager fetched from the backend. Each test builds its activity through setup() with an explicit
 * intent. It then calls idle() or waitUntil(...) before asserting on views, because the checked
 * content is not expected to be present when setup() returns. The web and image tests also
 * recreate the activity and count the container's children.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilera.scf.common.app.Constants;
import com.prilera.scf.ui.ImageViewActivity;
import com.prilera.scf.ui.ImgBrowserActivity;
import com.prilera.scf.ui.PdfBrowserActivity;
import com.prilera.scf.ui.WebBrowserActivity;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import uk.co.senab.photoview.PhotoView;

/** The viewer screens: web page, image browser, single image, PDF. */
public class ViewerTest extends AppTest {

    /** The backend stand-in's files: the seed's one-page PDF and its picture. */
    private String base() {
        return backend.url() + "files/";
    }

    private <T extends Activity> T open(Class<T> cls, Intent extras) {
        // setClass fills in the component on the caller's bare intent and returns it, so callers
        // pass only extras; setup() then drives the activity through create, start and resume.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void webPageShowsTitleAndLoadsUrlInItsFragment() throws Exception {
        // The controller is kept rather than just the activity, because the test calls recreate()
        // on it later.
        ActivityController<WebBrowserActivity> c = Robolectric.buildActivity(WebBrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebBrowserActivity.class).putExtra("web_title", "帮助").putExtra("web_url", base() + "help.html")).setup();
        WebBrowserActivity a = c.get();
        idle();
        assertEquals("帮助", ((TextView) a.findViewById(R.id.abTitleTV)).getText().toString());
        // The WebView is read as child 0 of the fragment container, and its shadow records the url
        // handed to loadUrl.
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.fragment_web)).getChildAt(0);
        assertEquals(base() + "help.html", shadowOf(web).getLastLoadedUrl());
        // recreated, the screen keeps its one page
        c.recreate();
        idle();
        // A count of 2 would mean both the restored fragment and a newly added one sit in the
        // container.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fragment_web)).getChildCount());
    }

    @Test
    public void imageBrowserOpensAtThePosition() throws Exception {
        // The array has two ids, and position 1 is the second and last page, so the pager must not
        // open on the default first page.
        ActivityController<ImgBrowserActivity> c = Robolectric.buildActivity(ImgBrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ImgBrowserActivity.class).putExtra(Constants.image.IMG_RES_IDS, new int[]{R.mipmap.ic_file_doc, R.mipmap.ic_file_pdf})
                .putExtra(Constants.image.IMG_POSITION, 1)).setup();
        idle();
        ViewPager pager = (ViewPager) ((ViewGroup) c.get().findViewById(R.id.fragment_img)).getChildAt(0);
        // The adapter's count must equal the length of the id array passed in the intent.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // recreated, the screen keeps its one browser
        c.recreate();
        idle();
        // This checks that recreation leaves one pager and does not add a second fragment.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fragment_img)).getChildCount());
    }

    @Test
    public void imageViewShowsUrlAndClosesWithoutOne() throws Exception {
        ImageViewActivity a = open(ImageViewActivity.class, new Intent().putExtra(Constants.image.IMG_URL, base() + "seed-n1.png"));
        PhotoView photo = a.findViewById(R.id.photoView);
        // The picture arrives after the activity is set up, so the test waits for the drawable
        // instead of asserting at once.
        waitUntil(() -> photo.getDrawable() != null);

        // With an empty url no picture may be set, and the back button in the action bar must
        // still close the screen.
        ImageViewActivity empty = open(ImageViewActivity.class, new Intent().putExtra(Constants.image.IMG_URL, ""));
        assertNull(((PhotoView) empty.findViewById(R.id.photoView)).getDrawable());
        empty.findViewById(R.id.abBackIBtn).performClick();
        // isFinishing() turns true as soon as finish() runs, before the activity is destroyed.
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pdfIsDownloadedAndPagedOrTheFailureToasted() throws Exception {
        PdfBrowserActivity a = open(PdfBrowserActivity.class,
                new Intent().putExtra("pdf_url", base() + "seed-n1.pdf").putExtra("pdf_title", "合同"));
        RelativeLayout root = a.findViewById(R.id.remote_pdf_root);
        // The root must end up holding exactly one child, the pager; the page count of 1 below
        // matches the one-page seed PDF.
        waitUntil(() -> root.getChildCount() == 1 && root.getChildAt(0) instanceof RemotePDFViewPager);
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
        assertEquals("合同", ((TextView) a.findViewById(R.id.abTitleTV)).getText().toString());

        PdfBrowserActivity bad = open(PdfBrowserActivity.class,
                new Intent().putExtra("pdf_url", base() + "missing.pdf").putExtra("pdf_title", "合同"));
        // The progress bar going to GONE is the sign that loading has ended, whether it succeeded
        // or failed.
        waitUntil(() -> bad.findViewById(R.id.pb_bar).getVisibility() == View.GONE);
        // The shadow reports the most recent toast shown in the test, so this reads the failure
        // message from the bad download.
        assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
    }
}
