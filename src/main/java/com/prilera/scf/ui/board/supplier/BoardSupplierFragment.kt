/*
 * Shows the supplier board as a tab bar over a pager and passes supplier data on to the pages.
 * Once the view is injected it attaches the presenter and asks it for the board menu and the
 * supplier data. The board reply builds tabTitles and fragments side by side from the menu labels,
 * keeping only the four it knows, then wires the adapter and tab bar and styles each tab. The two
 * lists must stay the same length and order, because the adapter and initTabView read both at the
 * same index.
 */
package com.prilera.scf.ui.board.supplier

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
import com.prilera.scf.common.event.SupplierEvent
import com.prilera.scf.model.BoardData
import com.prilera.scf.model.BoardSupplierData
import com.prilera.scf.presenter.BoardSupplierPresenter
import com.prilera.scf.ui.board.BoardSupplierBillFragment
import com.prilera.scf.ui.board.BoardSupplierOrderFragment
import com.prilera.scf.ui.board.BoardSupplierPurchaseFragment
import com.prilera.scf.ui.board.BoardSupplierStoreFragment
import com.prilera.scf.view.BoardSupplierView

import org.greenrobot.eventbus.EventBus

class BoardSupplierFragment : BaseFragment<MainActivity, BoardSupplierFragment>(), BoardSupplierView {

    private val tabTitles = ArrayList<String>()

    private val fragments = ArrayList<Fragment>()

    /**
     * Reassigned for every tab it wraps, so it only ever refers to the last tab touched.
     */
    private lateinit var holder: ViewHolder

    lateinit var viewPager:ViewPager
    lateinit var tabLayout:TabLayout

    private val presenter = BoardSupplierPresenter()

    /**
     * Builds and returns a new fragment with INDEX in its arguments; the instance it is called on
     * is left unchanged.
     */
    fun newInstance(index: Int): BoardSupplierFragment {
        val fragment = BoardSupplierFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_supplier_board

    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()

        // Both are set before any request goes out, because loadData writes to them.
        viewPager = view!!.findViewById<ViewPager>(R.id.view_pager)
        tabLayout = view!!.findViewById<TabLayout>(R.id.tab_layout)

        // Attached before the requests below, so their replies have a view to reach.
        presenter.attachView(this)
        presenter.getBoard(userId())
        // The action button repeats this request with 1 in place of 0.
        presenter.getSupplier(userId(),0)

        val actionView = view!!.findViewById<TextView>(R.id.abActionIBtn)
        actionView.setOnClickListener {
            presenter.getSupplier(userId(),1)
        }
    }

    override fun onVisible() {}

    override fun onInvisible() {}

    override fun loadData(data: BoardData) {

        val appMenuList = data.appMenuList

        // Cleared so that a repeated board reply rebuilds both lists instead of appending to them.
        tabTitles.clear()
        fragments.clear()

        //获取底部导航条数据
        tabTitles.addAll(appMenuList)
        // Each known label adds one page and keeps its title, in menu order. For example, the menu
        // [入库单, unknown, 销售订单] gives two tabs and two pages. The value passed to newInstance is
        // fixed per page type (1, 3, 0, 2), not taken from the tab position.
        for (s in appMenuList) {

            when (s) {
                "入库单" -> {
                    //入库单
                    fragments.add(BoardSupplierStoreFragment().newInstance(1))
                }
                "发票管理" -> {
                    //发票管理
                    fragments.add(BoardSupplierBillFragment().newInstance(3))
                }
                "销售订单" -> {
                    //销售订单
                    fragments.add(BoardSupplierOrderFragment().newInstance(0))
                }
                "采购对账单" -> {
                    //采购对账单
                    fragments.add(BoardSupplierPurchaseFragment().newInstance(2))
                }
                // an entry without a page gets no tab title either
                else -> tabTitles.remove(s)
            }
        }

        // Four is the number of page types, so every created page stays alive while the user
        // switches tabs.
        viewPager.offscreenPageLimit = 4
        // setupWithViewPager rebuilds the tabs from this adapter, so initTabView has to run
        // afterwards to restyle them.
        viewPager.adapter = TabAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)

        initTabView()
    }

    private fun initTabView(){
        // The listener is added after this loop, so it never saw the first tab's initial
        // selection; that tab is styled by hand here.
        for (i in 0 until tabTitles.size) {
            val tab = tabLayout.getTabAt(i)
            tab!!.setCustomView(R.layout.item_tab)

            val view = tab.customView

            holder = ViewHolder(view!!)
            holder.mTabName.text = tabTitles[i]

            if (i == 0) {
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19F
            }
        }

        // Selected tabs get 19sp text and unselected tabs 14sp; a reselect changes nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView

                holder = ViewHolder(view!!)
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19F
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView

                holder = ViewHolder(view!!)
                holder.mTabName.isSelected = false
                holder.mTabName.textSize = 14F
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    inner class ViewHolder (tabView: View) {

        var mTabName: TextView = tabView.findViewById(R.id.tv_name)

    }

    override fun loadData(data: BoardSupplierData) {
        val event = SupplierEvent(data)
        // sticky, so a page that registers after this reply still receives it
        EventBus.getDefault().postSticky(event)
    }

    /**
     * getItem and getPageTitle use the same position in the two parallel lists, and the tab count
     * comes from fragments.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm){
        override fun getItem(position: Int): Fragment {
           return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): String {
            return tabTitles[position]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Clears the sticky SupplierEvent so that pages registered later do not receive this
        // fragment's last supplier data.
        EventBus.getDefault().removeStickyEvent(SupplierEvent::class.java)
    }
}
