/*
 * Stand-in for the PDF pager library's PDFPagerAdapter (es.voghdev.pdfviewpager.library.adapter):
 * one page of the PDF per pager item. The file is named as RemotePDFViewPager stored it (a name in
 * the app's cache folder, or a full path). Pages are drawn with the platform's PdfRenderer where
 * it can; where it cannot, each page of the file is shown as a plain numbered page.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes one pager item per PDF page. A relative file name is resolved in the app's cache folder,
 * and the PdfRenderer opened here stays open until close().
 */
public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Context context;
    private PdfRenderer renderer;
    private int pageCount;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), fileName);
        }
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            pageCount = renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            renderer = null;
        }
        // Where PdfRenderer fails or finds no pages, this stub counts "/Type /Page" markers in the
        // raw bytes and shows each page as "n / total" text. The library's adapter has no such
        // fallback and shows no pages in that case.
        if (renderer == null || pageCount <= 0) {
            renderer = null;
            pageCount = countPages(file);
        }
    }

    /** Counts the page objects of the file. */
    private static int countPages(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
        } catch (IOException e) {
            return 0;
        }
        Matcher m = PAGE.matcher(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** Closes the renderer and its file. */
    public void close() {
        if (renderer != null) {
            renderer.close();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (renderer != null) {
            PdfRenderer.Page p = renderer.openPage(position);
            int width = Math.max(1, context.getResources().getDisplayMetrics().widthPixels);
            int height = Math.max(1, width * p.getHeight() / Math.max(1, p.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            p.close();
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            page = image;
        } else {
            TextView plain = new TextView(context);
            plain.setBackgroundColor(Color.WHITE);
            plain.setTextColor(Color.DKGRAY);
            plain.setGravity(Gravity.CENTER);
            plain.setText((position + 1) + " / " + pageCount);
            page = plain;
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
