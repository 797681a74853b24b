package com.prilera.scf.ui

import android.os.Bundle
import com.nadia.totoro.widget.browser.image.ImgBrowseFragment
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.app.Constants

/**
 * 功能:图片浏览activity
 */
class ImgBrowserActivity: BaseActivity<ImgBrowserActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_browser_image
    }

    override fun initParameter(savedInstanceState: Bundle?) {
    }

    override fun afterInjectView() {
       val imgUrls = getStringArrayExtra(Constants.image.IMG_URLS)
        // Read from the intent directly, so a missing array gives null rather than a default.
        val imgResIds = intent.getIntArrayExtra(Constants.image.IMG_RES_IDS)
        val imgFilePaths = getStringArrayExtra(Constants.image.IMG_FILE_PATHS)
        val imgPosition = getIntExtra(Constants.image.IMG_POSITION)
        // All three sources and the start position go to the fragment unchanged; which source is
        // shown is left to ImgBrowseFragment. A recreated screen gets it back from the fragment
        // manager.
        if (supportFragmentManager.findFragmentById(R.id.fragment_img) == null)
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_img, ImgBrowseFragment.newInstance(imgUrls,imgResIds,imgFilePaths,imgPosition))
                .commit()
    }
}
