/*
 * Shows a tabbed board whose pages depend on a menu list from the server. On view setup the
 * fragment attaches a presenter and requests the board and enterprise data, and the presenter
 * answers through the loadData overloads. The BoardData reply builds one child page and one custom
 * tab for each recognised menu entry, kept in two parallel lists that the pager adapter reads by
 * position. The BoardCoreData reply is passed on to the pages as a sticky CoreEvent. onDestroy
 * detaches the presenter and clears that event.
 */
package com.prilera.scf.ui.board.core

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.common.event.CoreEvent
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.model.BoardData
import com.prilera.scf.model.BoardHwData
import com.prilera.scf.presenter.BoardCorePresenter
import com.prilera.scf.ui.board.BoardCoreBillFragment
import com.prilera.scf.ui.board.BoardCoreOrderFragment
import com.prilera.scf.ui.board.BoardCorePurchaseFragment
import com.prilera.scf.ui.board.BoardCoreStoreFragment
import com.prilera.scf.ui.board.BoardCoreSupplierFragment
import com.prilera.scf.view.BoardCoreView

import org.greenrobot.eventbus.EventBus

class BoardCoreFragment : BaseFragment<MainActivity, BoardCoreFragment>(), BoardCoreView {

    fun newInstance(index: Int): BoardCoreFragment {
        val fragment = BoardCoreFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    private val tabTitles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private lateinit var holder: ViewHolder

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    private val presenter: BoardCorePresenter = BoardCorePresenter()

    override fun initLayout(): Int {
        return R.layout.fragment_core_board
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {

        initTopView()

        // Both lateinit views are bound before the presenter is attached, so they are set before
        // any reply can reach loadData, which uses them.
        viewPager = view!!.findViewById(R.id.view_pager)
        tabLayout = view!!.findViewById(R.id.tab_layout)
        presenter.attachView(this)
        presenter.getBoard(userId())
        presenter.getEnterprise(userId(), 0)
        view!!.findViewById<TextView>(R.id.abActionIBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {

                presenter.getEnterprise(userId(), 1)
            }

        })
    }

    override fun loadData(data: BoardData) {
        val list = data.appMenuList
        // Both lists are cleared first, so a repeated board reply replaces the pages instead of
        // appending to them.
        tabTitles.clear()
        fragments.clear()
        // Titles start as the full list and the loop removes each unrecognised entry. For a
        // recognised entry, then an unknown one, then another recognised one, both lists end with
        // the two recognised items in the same order.
        tabTitles.addAll(list)
        // One page per menu entry; unknown entries get neither a page nor a tab title
        for (item: String in list) {
            when (item) {
                "采购订单" -> {
                    fragments.add(BoardCoreOrderFragment().newInstance(0))
                }
                "入库单" -> {
                    fragments.add(BoardCoreStoreFragment().newInstance(1))
                }
                "采购对账单" -> {
                    fragments.add(BoardCorePurchaseFragment().newInstance(2))
                }
                "发票管理" -> {
                    fragments.add(BoardCoreBillFragment().newInstance(3))
                }
                "供应商审批" -> {
                    fragments.add(BoardCoreSupplierFragment().newInstance(4))
                }
                else -> tabTitles.remove(item)
            }
        }
        // With a limit of 5 on each side, a board of up to six pages keeps every page created
        // while swiping.
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = TabAdapter(childFragmentManager)
        // setupWithViewPager builds the tabs from the adapter, so initTabView must run after it or
        // getTabAt finds no tabs.
        tabLayout.setupWithViewPager(viewPager)
        initTabView()
    }

    /**
     * Child pages get this data by event. Post is sticky, so a page that registers later, after
     * the board reply, still receives it.
     */
    override fun loadData(data: BoardCoreData) {
        val messageEvent = CoreEvent(data)
        EventBus.getDefault().postSticky(messageEvent)
    }

    override fun loadData(data: BoardHwData) {
    }



    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Pages and titles are looked up by the same position, so fragments and tabTitles must
            // stay in step.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): String {
            return tabTitles[position]
        }

    }
    private fun initTabView() {
        val size = tabTitles.size
        for (i in 0 until size) {
            val tab = tabLayout.getTabAt(i)
            tab!!.setCustomView(R.layout.item_tab)
            holder = ViewHolder(tab.customView!!)
            holder.mTabName.text = tabTitles[i]

            // The first tab is styled by hand because the selection listener is added only after
            // this loop.
            if (i == 0) {
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }
        }
        // Selection restyles only the tab's own text view, 19sp when selected and 14sp when not.
        // holder is just a scratch field that is reassigned on each callback.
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

            }
        })
    }

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    /**
     * Removing the sticky CoreEvent keeps a later board instance or its pages from receiving this
     * instance's data.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        EventBus.getDefault().removeStickyEvent(CoreEvent::class.java)
    }

    /**
     * Wraps the tv_name text of a tab's custom view, which is inflated from item_tab.
     */
    inner class ViewHolder constructor(tabView: View) {

        var mTabName: TextView = tabView.findViewById(R.id.tv_name)

    }
}
