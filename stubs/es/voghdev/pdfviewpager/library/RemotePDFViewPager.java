/*
 * Stand-in for the PDF pager library's RemotePDFViewPager (es.voghdev.pdfviewpager.library): a
 * ViewPager that, once made, downloads the PDF at the URL into the app's cache folder (under
 * FileUtil.extractFileNameFromURL(url)) and reports to the DownloadFile.Listener; the caller then
 * sets a PDFPagerAdapter on it.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File dest = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new DownloadFile(listener).download(url, dest.getAbsolutePath());
    }
}
