package com.prilera.scf.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.event.MainEvent
import com.prilera.scf.presenter.MainPresenter
import com.prilera.scf.ui.awork.core.fragment.BoardCoreFragment
import com.prilera.scf.ui.awork.core.fragment.CoreWorkFragment
import com.prilera.scf.ui.awork.supplier.fragment.BoardSupFragment
import com.prilera.scf.ui.awork.supplier.fragment.SupWorkFragment
import com.prilera.scf.ui.message.fragment.MessageFragment
import com.prilera.scf.ui.notice.core.NoticeCoreForMeFragment
import com.prilera.scf.ui.notice.core.NoticeCoreToMeFragment
import com.prilera.scf.ui.person.fragment.PersonalFragment
import com.prilera.scf.view.MainView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The tab host: work, board, notice, message and personal, chosen by the account's platform type
 * and enterprise status. A core or supplier account gets its own work and board tabs; an account
 * without an enterprise (member centre) gets the waiting panels of UserCenterFragment for board,
 * notice and message, and no work tab. The notice tab holds the notices to me and by me once the
 * enterprise is approved (status 1), the waiting panel before.
 */
class MainActivity : BaseActivity<MainActivity>(), MainView {

    private val presenter = MainPresenter()
    private lateinit var tabs: List<TextView>
    /** The fragment of each tab; null for the notice tab while it shows the notice pages. */
    private lateinit var fragments: List<Fragment?>
    private var current = -1

    override fun initLayout(): Int = R.layout.activity_main

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        registerEventBus(this)
        presenter.attachView(this)
        val type = mApplication.platformType
        val core = type == Constants.platformType.CORE
        val enterprise = core || type == Constants.platformType.SUPPLIER
        fragments = listOf(
                if (!enterprise) null else if (core) CoreWorkFragment().newInstance(0) else SupWorkFragment().newInstance(0),
                if (!enterprise) UserCenterFragment().newInstance(1, 1) else if (core) BoardCoreFragment().newInstance(1) else BoardSupFragment().newInstance(1),
                if (enterprise && mApplication.status == 1) null else UserCenterFragment().newInstance(2, 2),
                if (!enterprise) UserCenterFragment().newInstance(3, 3) else MessageFragment().newInstance(3),
                PersonalFragment().newInstance(4))
        tabs = listOf(R.id.tv_work, R.id.tv_board, R.id.tv_notice, R.id.tv_message, R.id.tv_my).map { findViewById<TextView>(it) }
        for (i in tabs.indices) tabs[i].setOnClickListener { select(i) }
        if (!enterprise) tabs[0].visibility = View.GONE
        select(if (enterprise) 0 else 1)
        presenter.getDot(userId())
    }

    /** Shows tab index, hiding the one shown before; a fragment is added the first time its tab opens. */
    fun select(index: Int) {
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        if (current >= 0) fragments[current]?.let { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            val pager = findViewById<ViewPager>(R.id.notice_pager)
            if (pager.adapter == null) {
                pager.adapter = NoticeAdapter(supportFragmentManager)
                findViewById<TabLayout>(R.id.notice_tab).setupWithViewPager(pager)
            }
        } else if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.layout_content, fragment)
        }
        transaction.commit()
        findViewById<View>(R.id.layout_notice).visibility = if (fragment == null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_content).visibility = if (fragment == null) View.GONE else View.VISIBLE
        for (i in tabs.indices) tabs[i].isSelected = i == index
        current = index
    }

    /** The notice red dot: true while a notice to me is unread. */
    override fun onDot(data: Boolean) {
        findViewById<View>(R.id.iv_dot).visibility = if (data) View.VISIBLE else View.GONE
    }

    /** Posted when a notice was read, with the red-dot state left after it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainEvent) {
        onDot(event.message)
    }

    inner class NoticeAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val pages = listOf<Fragment>(NoticeCoreToMeFragment().newInstance(0), NoticeCoreForMeFragment().newInstance(1))
        private val titles = listOf(getString(R.string.main_notice_to_me), getString(R.string.main_notice_by_me))

        override fun getItem(position: Int): Fragment = pages[position]

        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        presenter.detachView()
    }
}
