/*
 * A board screen with tabs, fed by a presenter. After the view is injected, it sets up the action
 * bar and chooses the status panel or the pager from mApplication.status. It then attaches the
 * presenter and requests board, enterprise and hardware data. Replies come back through three
 * loadData overloads. BoardData rebuilds one BoardCorePageFragment per menu entry and wires the
 * ViewPager to the TabLayout. BoardCoreData and BoardHwData are reposted as sticky EventBus events
 * for those pages. onDestroy detaches the presenter and drops both sticky events.
 */
package com.prilera.scf.ui.awork.core.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.common.event.BoardCoreEvent
import com.prilera.scf.common.event.BoardHwEvent
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.model.BoardData
import com.prilera.scf.model.BoardHwData
import com.prilera.scf.presenter.BoardCorePresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.view.BoardCoreView

import org.greenrobot.eventbus.EventBus

class BoardCoreFragment : BaseFragment<MainActivity, BoardCoreFragment>(), BoardCoreView {

    /**
     * Builds a fresh fragment whose arguments hold the index under INDEX; it is called on an
     * existing instance but reads and changes none of that instance's state.
     */
    fun newInstance(index: Int): BoardCoreFragment {
        val fragment: BoardCoreFragment = BoardCoreFragment()
        val args = Bundle()
        args.putInt(INDEX, index)
        fragment.setArguments(args)
        return fragment
    }

    /**
     * Tab titles in appMenuList order; entry i matches fragments[i] and tab i, which TabAdapter
     * and initTabView both rely on.
     */
    private val tableList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    /**
     * Attached in afterInjectView and detached in onDestroy, so replies only reach this fragment
     * between those two calls.
     */
    private val presenter = BoardCorePresenter()
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    override fun initLayout() = R.layout.fragment_core_board

    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()

        this@BoardCoreFragment.view.findViewById<TextView>(R.id.abTitleTV).text = "看板"
        this@BoardCoreFragment.view.findViewById<TextView>(R.id.abActionIBtn).text = "刷新"
        this@BoardCoreFragment.view.findViewById<TextView>(R.id.abActionIBtn).visibility = View.VISIBLE

        // viewPager and tabLayout are lateinit and read by loadData(BoardData), so they are
        // assigned before the presenter is attached and any request is sent.
        viewPager = this@BoardCoreFragment.view.findViewById(R.id.view_pager) as ViewPager
        tabLayout = this@BoardCoreFragment.view.findViewById(R.id.tab_layout) as TabLayout
        // Runs before the requests so the panel matching the stored status shows while replies are
        // pending.
        initView(mApplication.status)
        presenter.attachView(this)
        presenter.getBoard(userId())
        // The first load passes 0 as the second argument; the refresh button passes 1.
        presenter.getEnterprise(userId(), 0)

        presenter.getBoardHw()

        // Refresh asks only for enterprise and hardware data again; getBoard is not repeated, so
        // the tab set built from the first BoardData stays.
        this@BoardCoreFragment.view.findViewById<TextView>(R.id.abActionIBtn)
            .setOnClickListener({
                presenter.getEnterprise(userId(), 1)
                presenter.getBoardHw()
            })
    }

    override fun lazyLoad() {

    }

    /**
     * Statuses 0, 2 and 3 hide the pager and show the status panel, each with its own icon and
     * text. Status 1 does the reverse, and any other value changes nothing. For example, status 3
     * shows the computer icon, hides tv_status and shows tv_wait.
     */
    fun initView(status: Int) {
        when (status) {
            0, 2, 3 -> {
                this@BoardCoreFragment.view.findViewById<LinearLayout>(R.id.layout_page).visibility =
                    View.GONE
                this@BoardCoreFragment.view.findViewById<LinearLayout>(R.id.layout_status).visibility =
                    View.VISIBLE
                when (status) {
                    0 -> {
                        view.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_yes)
                        view.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_status).setText("企业审核中…")
                        view.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_wait).setText("请耐心等待")
                    }

                    2 -> {
                        view.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_no)
                        view.findViewById<TextView>(R.id.tv_status).setText("审核未通过")
                        view.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_wait).visibility = View.GONE
                    }

                    3 -> {
                        view.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_computer)
                        view.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_wait).setText("企业尚未完成初始化设置，请在电脑端操作")
                    }
                }
            }

            1 -> {
                this@BoardCoreFragment.view.findViewById<LinearLayout>(R.id.layout_status).visibility =
                    View.GONE
                this@BoardCoreFragment.view.findViewById<LinearLayout>(R.id.layout_page).visibility =
                    View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun loadData(data: BoardData) {
        // When board is false, the status panel shows with the set icon and a message in tv_wait;
        // the pager below is still built from appMenuList.
        if (!data.board) {
            this@BoardCoreFragment.view.findViewById<LinearLayout>(R.id.layout_page).visibility =
                View.GONE
            this@BoardCoreFragment.view.findViewById<LinearLayout>(R.id.layout_status).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_wait).setText("您的账号没有权限访问")
            view.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_set)
        }

        val list = data.appMenuList
        // Both lists are cleared so a repeated reply replaces the tabs instead of appending; an
        // empty menu list gives the range 0..-1, so no pages are made.
        tableList.clear()
        fragments.clear()
        tableList.addAll(list)
        for (i in 0..tableList.size - 1) {
            fragments.add(i, BoardCorePageFragment().newInstance(i, tableList.get(i)))
        }

        // Keeps up to five pages on each side of the current one alive; with six entries, every
        // page stays created whichever one is shown.
        viewPager.offscreenPageLimit = 5
        // Uses childFragmentManager because the pages are nested inside this fragment.
        viewPager.adapter = TabAdapter(childFragmentManager)

        // Creates one tab per adapter page titled by getPageTitle; initTabView then swaps each
        // tab's content for a custom view.
        tabLayout.setupWithViewPager(viewPager)
        initTabView()
    }

    override fun loadData(data: BoardCoreData) {
        // Results are reposted on the default EventBus so the page fragments, which this class
        // holds no typed reference to, can pick them up; sticky, so pages built after this reply
        // get it too.
        val messageEvent = BoardCoreEvent(data)
        EventBus.getDefault().postSticky(messageEvent)
    }

    override fun loadData(data: BoardHwData) {
        val messageEvent = BoardHwEvent(data)
        EventBus.getDefault().postSticky(messageEvent)
    }

    /**
     * Reads fragments and tableList live, so it reflects whatever the last BoardData put there.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): String {
            return tableList[position];
        }
    }

    /**
     * A scratch reference that is overwritten each time a tab view is touched; it holds no per-tab
     * state.
     */
    lateinit private var holder: ViewHolder

    /**
     * Tab 0 starts selected at 19sp to match the pager opening on page 0; the listener then
     * switches tabs between 19sp when selected and 14sp when unselected.
     */
    private fun initTabView() {
        for (index in 0..tableList.size - 1) {

            // The non-null assertions hold because setupWithViewPager made exactly tableList.size
            // tabs.
            tabLayout.getTabAt(index)!!.setCustomView(R.layout.item_tab)
            holder = ViewHolder(tabLayout.getTabAt(index)!!.customView!!)
            holder.mTabName.text = tableList[index]

            if (index == 0) {
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                holder = ViewHolder(tab.customView!!)
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                holder = ViewHolder(tab.customView!!)
                holder.mTabName.isSelected = false
                holder.mTabName.textSize = 14f
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // called when a tab that is already selected is chosen again by the user

            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Sticky events stay on the default bus until removed, so clearing them keeps a later
        // board screen from receiving this one's data.
        EventBus.getDefault().removeStickyEvent(BoardCoreEvent::class.java)
        EventBus.getDefault().removeStickyEvent(BoardHwEvent::class.java)
    }

    /**
     * Wraps the tv_name label found inside a tab's custom item_tab view.
     */
    inner class ViewHolder {
        var mTabName: TextView

        constructor(tabView: View) {
            mTabName = tabView.findViewById(R.id.tv_name) as TextView

        }
    }
}
