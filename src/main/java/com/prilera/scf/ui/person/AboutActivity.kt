/*
 * Shows a fixed title and the installed version name prefixed with "v", so a version name of 1.2
 * reads v1.2.
 */
package com.prilera.scf.ui.person

import android.os.Bundle

import com.nadia.totoro.util.VersionUtil
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import kotlinx.android.synthetic.main.activity_about.*

/**
 * The app's name and version.
 */
class AboutActivity : BaseActivity<AboutActivity>() {

    override fun initLayout(): Int {
        return R.layout.activity_about
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "关于我们"
        tv_version.text = "v" + VersionUtil(this).getVerName()
    }
}
