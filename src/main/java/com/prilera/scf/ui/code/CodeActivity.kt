/*
 * Shows two code pages in a pager with a tab strip. A receive fragment is built with 0 and a pay
 * fragment with 1. An anonymous adapter serves them by position from fixed lists, and
 * setupWithViewPager takes the tab titles from two string resources in the same order.
 */
package com.prilera.scf.ui.code

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.ImageButton
import com.prilera.scf.BaseActivity
import com.prilera.scf.R

/**
 * The receive and pay codes, one page each.
 */
class CodeActivity : BaseActivity<CodeActivity>() {

    override fun initLayout(): Int = R.layout.activity_code

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        findViewById<ImageButton>(R.id.abBackIBtn).setOnClickListener { finish() }
        // Position matters: pages and titles are read by the same index, so index 0 pairs the
        // receive page with the receive title.
        val pages = listOf<Fragment>(CodeRecFragment().newInstance(0), CodePayFragment().newInstance(1))
        val titles = listOf(getString(R.string.code_receive), getString(R.string.code_pay))
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = pages[position]

            override fun getCount(): Int = pages.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // Linking happens after the adapter is set, so the strip finds both titles.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
    }
}
