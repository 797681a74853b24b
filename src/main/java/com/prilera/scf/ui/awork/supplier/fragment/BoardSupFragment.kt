/*
 * Shows a supplier dashboard that is either a status panel or a tabbed pager of page fragments
 * built from the menu list the presenter returns. Once the view is injected, the fragment sets up
 * its action bar, picks the panel from the application status, attaches the presenter and asks for
 * board and supplier data. Board replies rebuild tableList and fragments, which the adapter and
 * the custom tab views read by the same index. Supplier replies go out as a sticky event, which
 * onDestroy removes along with detaching the presenter.
 */
package com.prilera.scf.ui.awork.supplier.fragment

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
import com.prilera.scf.common.event.BoardSupplierEvent
import com.prilera.scf.model.BoardData
import com.prilera.scf.model.BoardSupplierData
import com.prilera.scf.presenter.BoardSupplierPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.view.BoardSupplierView

import kotlinx.android.synthetic.main.fragment_supplier_board.*
import org.greenrobot.eventbus.EventBus

class BoardSupFragment : BaseFragment<MainActivity, BoardSupFragment>(),
    BoardSupplierView {
    private val tableList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private val presenter = BoardSupplierPresenter()
    /**
     * One shared holder is overwritten for every tab it touches, so it only ever refers to the
     * last tab view handled.
     */
    private lateinit var holder: ViewHolder
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout

    /**
     * This is an instance method, so a caller needs an existing instance to get a new fragment
     * whose arguments carry the index under INDEX.
     */
    fun newInstance(index: Int): BoardSupFragment {
        val fragment = BoardSupFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_supplier_board
    }

    /**
     * viewPager and tabLayout are assigned before any presenter call because the board reply
     * writes to both, and the presenter is attached before the requests are made.
     */
    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()
        view!!.findViewById<TextView>(R.id.abTitleTV)
            .text = "看板"
        view!!.findViewById<TextView>(R.id.abActionIBtn)
            .text = "刷新"
        view!!.findViewById<TextView>(R.id.abActionIBtn)
            .visibility = View.VISIBLE
        viewPager = view_pager
        tabLayout = tab_layout
        initView(mApplication.status)
        presenter.attachView(this)
        presenter.getBoard(userId())
        presenter.getSupplier(userId(), 0)
        view!!.findViewById<TextView>(R.id.abActionIBtn)
            .setOnClickListener {
                // The refresh button asks only for supplier data again, passing 1 where the first
                // load passes 0, so the tabs are not rebuilt.
                presenter.getSupplier(userId(), 1)
            }
    }

    override fun lazyLoad() {

    }

    /**
     * Status 1 shows the pager, and 0 (under review), 2 (rejected) and 3 (setup must be done on a
     * computer) show the status panel with their own icon and text. Any other value changes no
     * visibility.
     */
    fun initView(status: Int) {
        when (status) {
            0, 2, 3 -> {
                layout_page.visibility = View.GONE
                layout_status.visibility = View.VISIBLE
                when (status) {
                    0 -> {
                        iv_status.setImageResource(R.mipmap.ic_status_yes)
                        tv_status.visibility = View.VISIBLE
                        tv_status.text = "企业审核中…"
                        tv_wait.visibility = View.VISIBLE
                        tv_wait.text = "请耐心等待"
                    }
                    2 -> {
                        iv_status.setImageResource(R.mipmap.ic_status_no)
                        tv_status.text = "审核未通过"
                        tv_status.visibility = View.VISIBLE
                        tv_wait.visibility = View.GONE
                    }
                    3 -> {
                        iv_status.setImageResource(R.mipmap.ic_status_computer)
                        tv_status.visibility = View.GONE
                        tv_wait.visibility = View.VISIBLE
                        tv_wait.text = "企业尚未完成初始化设置，请在电脑端操作"
                    }
                }
            }
            1 -> {
                layout_status.visibility = View.GONE
                layout_page.visibility = View.VISIBLE
            }
        }
    }

    override fun loadData(data: BoardData) {
        // Without board permission the panel switches to a no-access message, but the tabs below
        // are still rebuilt from the menu list.
        if (!data.board) {
            layout_page.visibility = View.GONE
            layout_status.visibility = View.VISIBLE
            tv_status.visibility = View.GONE
            tv_wait.text = "您的账号没有权限访问"
            iv_status.setImageResource(R.mipmap.ic_status_set)
        }
        val list = data.appMenuList
        tableList.clear()
        fragments.clear()
        tableList.addAll(list)
        // Page i gets index i and the title list[i], so a reply with three menu entries yields
        // three pages and three tab titles in the same order.
        for (index in 0 until list.size) {
            fragments.add(index, BoardSupPageFragment()
                .newInstance(index, list[index]))
        }
        // Keeps up to four pages alive on each side of the current one, so with five or fewer
        // menus no page is torn down while swiping.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = TabAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        initTabView()
    }

    /**
     * Supplier data is not applied here. It is posted sticky on the default EventBus for
     * subscribers to handle, pages built after this reply included.
     */
    override fun loadData(data: BoardSupplierData) {
        val messageEvent = BoardSupplierEvent(data)
        EventBus.getDefault().postSticky(messageEvent)
    }

    inner class ViewHolder(tabView: View) {
        var mTabName: TextView = tabView.findViewById(R.id.tv_name)
    }

    /**
     * This must run after setupWithViewPager, because the tabs only exist then. The first tab
     * starts selected at 19sp, and the others keep the layout's size until a selection change sets
     * them to 14sp.
     */
    private fun initTabView() {
        for (i in 0 until tableList.size) {
            tabLayout.getTabAt(i)!!.setCustomView(R.layout.item_tab)
            holder = ViewHolder(tabLayout.getTabAt(i)!!.customView!!)
            holder.mTabName.text = tableList[i]
            if (i == 0) {
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }
        }
        // Each board reply adds another listener, and every listener applies the same size and
        // selection to the tab it is given.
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

    /**
     * The adapter reads fragments and tableList live, so getCount follows fragments while titles
     * come from tableList at the same position.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): String {
            return tableList[position]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Removing the sticky event stops fragments created later from receiving supplier data
        // from this session.
        EventBus.getDefault().removeStickyEvent(BoardSupplierEvent::class.java)
    }
}
