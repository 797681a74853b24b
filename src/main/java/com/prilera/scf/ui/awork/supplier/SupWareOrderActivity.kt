/*
 * Lists a supplier's warehouse receipts in status tabs, with a filter popup shared by all tabs.
 * afterInjectView attaches the presenter and asks for the tabs. The presenter's answer arrives in
 * showTableLayout, which builds one title and one fragment per entry and binds them to the pager
 * by position. The popup is created anew on each tap of layout_select and hands its search to the
 * fragments through the default EventBus rather than by direct calls. The presenter stays attached
 * until onDestroy.
 */
package com.prilera.scf.ui.awork.supplier

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.event.WareSupEvent
import com.prilera.scf.common.utils.DateTimeUtils
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.model.WorkBeanVo
import com.prilera.scf.presenter.SupWareOrderPresenter
import com.prilera.scf.ui.awork.supplier.fragment.SupWareOrderFragment
import com.prilera.scf.view.SupWareOrderView

import kotlinx.android.synthetic.main.activity_work_ware_order.*
import org.greenrobot.eventbus.EventBus

/**
 * 供应商-工作台-入库单: one SupWareOrderFragment a status tab; the search popup posts a
 * WareSupEvent that every tab's fragment applies.
 */
class SupWareOrderActivity : BaseActivity<SupWareOrderActivity>(), SupWareOrderView {

    /**
     * Asked for the tabs and used by the popup's reset; attached in afterInjectView and detached
     * in onDestroy.
     */
    private val presenter = SupWareOrderPresenter()
    /**
     * Titles kept in step with fragments: TabAdapter pairs entry i of each list.
     */
    private val tableList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    override fun initLayout(): Int = R.layout.activity_work_ware_order

    override fun initParameter(bundle: Bundle?) {
    }

    /**
     * Attaching comes first so that getTabData's reply, which arrives as showTableLayout, finds
     * the view.
     */
    override fun afterInjectView() {
        abTitleTV.text = "入库单"
        abBackIBtn.setOnClickListener { finish() }
        layout_select.setOnClickListener { createPopupWindow() }
        presenter.attachView(this)
        presenter.getTabData()
    }

    /**
     * Adds to the existing lists rather than replacing them; two entries give two titles and two
     * fragments, in the order received.
     */
    override fun showTableLayout(data: List<WorkBeanVo>) {
        // a tab's id is the status its fragment lists
        data.forEach {
            tableList.add(it.name)
            // The fragment receives the tab id both as a number and as its text, e.g. 3 and "3".
            fragments.add(SupWareOrderFragment().newInstance(it.id, it.id.toString()))
        }
        // every tab keeps its page, so a reply never reaches a page whose view is gone
        view_pager.offscreenPageLimit = fragments.size
        // Both lists are full before the adapter is set, so the pager learns every page at once;
        // the tab strip is then linked and reads the titles through getPageTitle.
        view_pager.adapter = TabAdapter(supportFragmentManager)
        tab_layout.setupWithViewPager(view_pager)
    }

    /**
     * A fresh popup per tap, as large as layout_root's measured size and shown at its bottom end
     * with no offset; being focusable lets its text fields take typing.
     */
    private fun createPopupWindow() {
        val contentView = layoutInflater.inflate(R.layout.popup_ware_select, null)
        val mPopupWindow = PopupWindow(contentView, layout_root.measuredWidth, layout_root.measuredHeight)
        mPopupWindow.isFocusable = true
        mPopupWindow.animationStyle = R.style.PopupWindowStyle
        mPopupWindow.showAtLocation(layout_root, Gravity.END or Gravity.BOTTOM, 0, 0)

        val editName = contentView.findViewById<EditText>(R.id.edit_name)
        val editNum = contentView.findViewById<EditText>(R.id.edit_num)
        val tvStart = contentView.findViewById<TextView>(R.id.tv_start_time)
        val tvEnd = contentView.findViewById<TextView>(R.id.tv_end_time)
        val editOrder = contentView.findViewById<EditText>(R.id.edit_order)
        val editLjNum = contentView.findViewById<EditText>(R.id.edit_lj_num)
        val editProduct = contentView.findViewById<EditText>(R.id.edit_product)

        // layout_view dismisses the popup and posts nothing.
        contentView.findViewById<View>(R.id.layout_view).setOnClickListener { mPopupWindow.dismiss() }
        tvStart.setOnClickListener { DateTimeUtils().getDate(this, tvStart) }
        tvEnd.setOnClickListener { DateTimeUtils().getDate(this, tvEnd) }
        // The presenter clears all seven fields; the popup stays up.
        contentView.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            presenter.clean(editName, editNum, tvStart, tvEnd, editOrder, editLjNum, editProduct)
        }
        // The values go into the bean as status, name, number, start, end, order, editLjNum and
        // product; dismissing follows the post.
        contentView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // the status stays empty: each tab keeps its own status
            EventBus.getDefault().post(WareSupEvent(CoreWareSearchBean("", editToString(editName), editToString(editNum),
                    textToString(tvStart), textToString(tvEnd), editToString(editOrder), editToString(editLjNum), editToString(editProduct))))
            mPopupWindow.dismiss()
        }
    }

    /**
     * As an inner class it sees the activity's current lists; each position returns the fragment
     * built for it in showTableLayout.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): String = tableList[position]
    }

    /**
     * Ends the presenter link opened in afterInjectView.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
