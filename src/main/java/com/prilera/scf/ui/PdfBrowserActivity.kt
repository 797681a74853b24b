/*
 * Downloads a PDF from the pdf_url extra and shows it page by page, with the pdf_title extra as
 * the action bar title. RemotePDFViewPager starts the download and reports back through the
 * DownloadFile.Listener methods here. On success the adapter is created and the pager is placed in
 * the root layout; on failure a toast is shown. Both outcomes hide the progress bar. The adapter
 * exists only after a successful download, so teardown checks for it before closing it.
 */
package com.prilera.scf.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil

/**
 * 功能:PDF文件浏览
 */
class PdfBrowserActivity: BaseActivity<PdfBrowserActivity>(),DownloadFile.Listener {
private lateinit var remotePDFViewPager: RemotePDFViewPager
private lateinit var adapter: PDFPagerAdapter
    override fun initLayout(): Int {
        return R.layout.activity_browser_pdf
    }

    override fun initParameter(savedInstanceState: Bundle?) {
    }

    override fun afterInjectView() {
        val url = getStringExtra("pdf_url")
        val title = getStringExtra("pdf_title")
        val titleTV = findViewById<TextView>(R.id.abTitleTV)
        titleTV.text = title
        remotePDFViewPager =  RemotePDFViewPager(this,url,this)
        remotePDFViewPager.id = R.id.pdfViewPager
    }

    override fun onSuccess(url: String, destinationPath: String) {
       findViewById<ProgressBar>(R.id.pb_bar).visibility = View.GONE
        // The adapter is given only the file name taken from the URL, not destinationPath.
        adapter = PDFPagerAdapter(this,FileUtil.extractFileNameFromURL(url))
        remotePDFViewPager.adapter = adapter
        updateLayout()
    }

    private fun updateLayout() {
        // Clears the root before adding the pager, so the pager is the only view left in it.
        findViewById<RelativeLayout>(R.id.remote_pdf_root).removeAllViewsInLayout()
        findViewById<RelativeLayout>(R.id.remote_pdf_root)
            .addView(remotePDFViewPager, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onFailure(e: Exception) {
        findViewById<ProgressBar>(R.id.pb_bar).visibility = View.GONE
        toastShowShort("数据加载错误")
    }

    override fun onProgressUpdate(progress: Int, total: Int) {

    }

    // closes the renderer and file of a downloaded PDF
    override fun onDestroy() {
        super.onDestroy()
        if (::adapter.isInitialized) adapter.close()
    }
}
