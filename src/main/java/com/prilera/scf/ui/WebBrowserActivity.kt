/*
 * Hosts a web page fragment built from the web_url extra and takes the action bar title from the
 * web_title extra.
 */
package com.prilera.scf.ui

import android.os.Bundle
import android.widget.TextView
import com.nadia.totoro.widget.browser.web.IWebViewFragment
import com.prilera.scf.BaseActivity
import com.prilera.scf.R

class WebBrowserActivity : BaseActivity<WebBrowserActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_browser_web
    }

    override fun initParameter(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val webUrl = getStringExtra("web_url")
            val webFrag = IWebViewFragment.newInstance(webUrl)
            // a recreated screen gets its page fragment back from the fragment manager
            if (supportFragmentManager.findFragmentById(R.id.fragment_web) == null)
                addFragment(this,webFrag,R.id.fragment_web)
        }
    }

    override fun afterInjectView() {
        //设置标题
        val title = getStringExtra("web_title")
        // The title is read from the extra each time the screen is created, so a recreated screen
        // sets it again.
        findViewById<TextView>(R.id.abTitleTV).text = title
    }
}
