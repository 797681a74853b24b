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
import com.sun.net.httpserver.HttpServer;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import uk.co.senab.photoview.PhotoView;

/** The viewer screens: web page, image browser, single image, PDF. */
public class ViewerTest extends AppTest {

    private HttpServer files;
    private String base;

    /** Serves a two-page PDF at /doc.pdf and the launcher icon at /pic.png; anything else is 404. */
    @Before
    public void startFiles() throws Exception {
        byte[] pdf = ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
                + "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 200 200]>> endobj\n"
                + "4 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 200 200]>> endobj\n"
                + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            byte[] body = p.equals("/doc.pdf") ? pdf : p.equals("/pic.png") ? png : null;
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
            ex.close();
        });
        files.start();
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
    }

    @After
    public void stopFiles() {
        files.stop(0);
    }

    private <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void webPageShowsTitleAndLoadsUrlInItsFragment() throws Exception {
        WebBrowserActivity a = open(WebBrowserActivity.class,
                new Intent().putExtra("web_title", "帮助").putExtra("web_url", base + "help.html"));
        idle();
        assertEquals("帮助", ((TextView) a.findViewById(R.id.abTitleTV)).getText().toString());
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.fragment_web)).getChildAt(0);
        assertEquals(base + "help.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void imageBrowserOpensAtThePosition() throws Exception {
        ImgBrowserActivity a = open(ImgBrowserActivity.class, new Intent()
                .putExtra(Constants.image.IMG_RES_IDS, new int[]{R.mipmap.ic_file_doc, R.mipmap.ic_file_pdf})
                .putExtra(Constants.image.IMG_POSITION, 1));
        idle();
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.fragment_img)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void imageViewShowsUrlAndClosesWithoutOne() throws Exception {
        ImageViewActivity a = open(ImageViewActivity.class, new Intent().putExtra(Constants.image.IMG_URL, base + "pic.png"));
        PhotoView photo = a.findViewById(R.id.photoView);
        waitUntil(() -> photo.getDrawable() != null);

        ImageViewActivity empty = open(ImageViewActivity.class, new Intent().putExtra(Constants.image.IMG_URL, ""));
        assertNull(((PhotoView) empty.findViewById(R.id.photoView)).getDrawable());
        empty.findViewById(R.id.abBackIBtn).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pdfIsDownloadedAndPagedOrTheFailureToasted() throws Exception {
        PdfBrowserActivity a = open(PdfBrowserActivity.class,
                new Intent().putExtra("pdf_url", base + "doc.pdf").putExtra("pdf_title", "合同"));
        RelativeLayout root = a.findViewById(R.id.remote_pdf_root);
        waitUntil(() -> root.getChildCount() == 1 && root.getChildAt(0) instanceof RemotePDFViewPager);
        assertEquals(2, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
        assertEquals("合同", ((TextView) a.findViewById(R.id.abTitleTV)).getText().toString());

        PdfBrowserActivity bad = open(PdfBrowserActivity.class,
                new Intent().putExtra("pdf_url", base + "missing.pdf").putExtra("pdf_title", "合同"));
        waitUntil(() -> bad.findViewById(R.id.pb_bar).getVisibility() == View.GONE);
        assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
    }
}
