/*
 * Shows one image from the image URL extra in a zoomable PhotoView, loaded through Glide, with a
 * back button that closes the screen.
 */
package com.prilera.scf.ui

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.app.Constants
import uk.co.senab.photoview.PhotoView

/**
 * 类名: ImageViewActivity
 * 功能: 单张图片内部浏览。
 */

class ImageViewActivity : BaseActivity<ImageViewActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_img_view
    }

    override fun initParameter(savedInstanceState: Bundle?) {

    }

    override fun afterInjectView() {
        isActionBarBlackColor(false)
        val url = getStringExtra(Constants.image.IMG_URL)
        // An empty URL extra leaves the PhotoView blank instead of starting a load, while the back
        // button is still wired below.
        if (url.isNotEmpty()) {
            Glide.with(this).load(url).into(findViewById<PhotoView>(R.id.photoView))
        }
        findViewById<ImageView>(R.id.abBackIBtn).setOnClickListener { finish() }
    }
}
