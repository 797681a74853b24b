/*
 * Shows a paged list of purchase orders with pull-to-refresh, load-more at the bottom and a filter
 * popup. Every request goes through CorePurOrderPresenter.select with a code: 1 for a first page,
 * 2 for a refresh and 3 for the next page. The callbacks onStart, loadData, onFailure and onFinish
 * branch on those same codes to update the list, spinner, footer and empty-state views. The list,
 * the filter bean and the key and status extras are shared across these paths. The presenter is
 * attached before the first request and detached in onDestroy.
 */
package com.prilera.scf.ui.awork.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.PurchaseOrderAdapter
import com.prilera.scf.common.utils.DateTimeUtils
import com.prilera.scf.model.PurchaseListDataBean
import com.prilera.scf.model.PurchaseSearchBean
import com.prilera.scf.presenter.CorePurOrderPresenter
import com.prilera.scf.view.CorePurOrderView

import kotlinx.android.synthetic.main.activity_work_core_pur_order.*

class PurchaseOrderActivity : BaseActivity<PurchaseOrderActivity>(), CorePurOrderView {

    // Assigned in afterInjectView before any listener is set, and backed by mListData, so the
    // adapter shows whatever loadData leaves in that list.
    private lateinit var mListAdapter: PurchaseOrderAdapter
    // Attached in afterInjectView and detached in onDestroy, so callbacks reach this screen only
    // between those two points.
    private val presenter = CorePurOrderPresenter()
    // Codes 1 and 2 clear this list and code 3 appends to it; item clicks index it by position.
    private val mListData = ArrayList<PurchaseListDataBean>()
    // Stays null until the filter popup is confirmed, so the first load sends no filter while
    // later refreshes and page loads reuse the last confirmed one.
    private var bean : PurchaseSearchBean? = null
    // onActivityResult reloads only for results that carry this code, which is the code the item
    // click passes.
    val REQUEST_CODE = 1

    // The defaults here are overwritten from the launching intent in afterInjectView.
    private var status = ""
    private var key = "status"

    override fun initLayout(): Int {
        return R.layout.activity_work_core_pur_order
    }

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {

        // key and status are passed unchanged to every select call, so they fix which orders this
        // screen lists.
        key = getStringExtra("key")
        status = getStringExtra("status")
        val title = getStringExtra("title")
        abTitleTV.text = title

        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)

        mListAdapter = PurchaseOrderAdapter(this, mListData, R.layout.item_core_pur_order)
        list_addmore.adapter = mListAdapter

        presenter.attachView(this)
        // Code 1 with a null filter; it runs after attachView so its callbacks have a view to
        // update.
        presenter.select(1, userId(), userDetailsId(), null,key,status)

        initEvent()
    }

    private fun initEvent() {

        layout_order_time.setOnClickListener {
            cb_order_time.isChecked = !cb_order_time.isChecked
        }

        layout_promise_time.setOnClickListener {
            cb_promise_time.isChecked = !cb_promise_time.isChecked
        }

        layout_select.setOnClickListener {
            createPopupWindow()
        }

        // Code 2 keeps the current filter and key and status.
        swipeRefresh.setOnRefreshListener {
            presenter.select(2, userId(), userDetailsId(), bean,key,status)
        }

        // position indexes mListData directly, so the adapter must show that list in the same
        // order.
        list_addmore.setOnItemClickListener { parent, view, position, id ->
            val data = mListData[position]
            val intent = Intent(this, PurchaseOrderDetailActivity::class.java)
                    .putExtra("data", data)
            startActivityForResult(intent, REQUEST_CODE)
        }

        list_addmore.setOnBottomListener(object : AddMoreListView.OnBottomListener {
            override fun loadMore() {
                // Code 3 requests the next page with the same filter; loadData appends the result.
                presenter.select(3, userId(), userDetailsId(), bean,key,status)
            }
        })

    }


    /**
     * 异步请求回调
     */
    override fun loadData(flg: Int, total: Long, data: List<PurchaseListDataBean>) {

        // Codes 1 and 2 replace the list and code 3 adds to it, e.g. 10 rows plus a returned page
        // of 10 gives 20.
        when (flg) {
            1 -> {
                mListData.clear()
            }

            2 -> {
                mListData.clear()
            }
        }
        if (data.isNotEmpty()) {
            mListData.addAll(data)
            list_addmore.setIsAddFooterView(10, total)
            when (flg) {
                2 -> {
                    toastShowShort("刷新成功")
                    list_addmore.removeListFooterView()
                    btn_netError.visibility = View.GONE
                }

                3 -> {
                    list_addmore.removeListFooterView()
                }
            }
        } else {
            when (flg) {
                1 -> {
                    btn_noData.visibility = View.VISIBLE
                }
                2 -> {
                    btn_noData.visibility = View.VISIBLE
                }

                3 -> {
                    list_addmore.setFooterViewText(1, "别拉了，到底啦")
                }
            }
        }
        // Runs after both branches, so the adapter is refreshed even when an empty first page has
        // just cleared the list.
        mListAdapter.notifyDataSetChanged(mListData)
    }

    // Only code 1 starts the spinner here; code 2 comes from the swipe gesture.
    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
                swipeRefresh.isRefreshing = true
                btn_noData.visibility = View.GONE
                lLayout_netError.visibility = View.GONE
                list_addmore.removeListFooterView()
            }

            2 -> {
                lLayout_netError.visibility = View.GONE
                btn_noData.visibility = View.GONE
            }

            3 -> {
                btn_noData.visibility = View.GONE
            }
        }

    }

    // A failure leaves mListData as it was, and the spinner is stopped separately in onFinish.
    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> {
                toastShowShort("获取数据列表失败")
            }

            2 -> {
                toastShowShort("刷新失败")
            }

            3 -> {
                list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
            }

        }

    }

    // Code 3 never starts the spinner, so only codes 1 and 2 clear it.
    override fun onFinish(flg: Int) {
        when (flg) {
            1 -> {
                swipeRefresh.isRefreshing = false
            }

            2 -> {
                swipeRefresh.isRefreshing = false
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // This reloads from the first page, with the filter in use, after the detail screen
            // returns RESULT_OK.
            presenter.select(1,userId(), userDetailsId(), bean,key,status)
        }
    }


    /**
     * 创建pop
     */
    private fun createPopupWindow() {

        // Inflating with a null parent means the popup layout's root layout params are not
        // applied.
        val contentView = layoutInflater.inflate(R.layout.popup_purchase_select, null)

        // A new popup is built on each tap, sized to the measured size of layout_root.
        val mPopupWindow = PopupWindow(contentView, layout_root.measuredWidth, layout_root.measuredHeight)
        mPopupWindow.isFocusable = true
        mPopupWindow.animationStyle = R.style.PopupWindowStyle
        mPopupWindow.isOutsideTouchable = false
        // Restores full window opacity, undoing the 0.7 dimming applied when the popup is shown.
        mPopupWindow.setOnDismissListener {//添加pop窗口关闭事件
            val wlp = window.attributes
            wlp.alpha = 1f
            window.attributes = wlp
        }

        if (!mPopupWindow.isShowing) {
            // Offset to the right by the full root width, and the window behind is dimmed to 0.7
            // alpha.
            mPopupWindow.showAsDropDown(layout_root, layout_root.measuredWidth, 0)

            val wlp = window.attributes
            wlp.alpha = 0.7f
            window.attributes = wlp
        } else {
            mPopupWindow.dismiss()
        }

        val layout_view = contentView.findViewById<View>(R.id.layout_view)
        val btn_reset = contentView.findViewById<TextView>(R.id.btn_reset)
        val btn_confirm = contentView.findViewById<TextView>(R.id.btn_confirm)

        // Outside touches are disabled, so this area is the tap target that closes the popup.
        layout_view.setOnClickListener {
            mPopupWindow.dismiss()
        }
        val edit_supplier = contentView.findViewById<EditText>(R.id.edit_supplier)
        val edit_order = contentView.findViewById<EditText>(R.id.edit_order)
        val edit_number = contentView.findViewById<EditText>(R.id.edit_number)
        val edit_pin = contentView.findViewById<EditText>(R.id.edit_pin)
        val edit_spec = contentView.findViewById<EditText>(R.id.edit_spec)
        val tv_start_promise = contentView.findViewById<TextView>(R.id.tv_start_promise)
        val tv_end_promise = contentView.findViewById<TextView>(R.id.tv_end_promise)
        val tv_start_order = contentView.findViewById<TextView>(R.id.tv_start_order)
        val tv_end_order = contentView.findViewById<TextView>(R.id.tv_end_order)


        // Each date field opens the picker and receives the chosen date in that same TextView.
        tv_start_promise.setOnClickListener {
            DateTimeUtils().getDate(this, tv_start_promise)
        }
        tv_end_promise.setOnClickListener {
            DateTimeUtils().getDate(this, tv_end_promise)
        }
        tv_start_order.setOnClickListener {
            DateTimeUtils().getDate(this, tv_start_order)
        }
        tv_end_order.setOnClickListener {
            DateTimeUtils().getDate(this, tv_end_order)
        }

        // Clears the fields only; bean keeps the last confirmed filter until Confirm is pressed
        // again.
        btn_reset.setOnClickListener {
            presenter.clean(edit_supplier, edit_order, edit_number, edit_pin, edit_spec, tv_start_promise, tv_end_promise, tv_start_order, tv_end_order)
        }

        // Reads all nine fields into a new filter bean, reloads from the first page with code 1,
        // and then dismisses the popup.
        btn_confirm.setOnClickListener {

            val supplier = editToString(edit_supplier)
            val orderNum = editToString(edit_order)
            val textNum = editToString(edit_number)
            val materialNum = editToString(edit_pin)
            val materialName = editToString(edit_spec)
            val promiseStart = textToString(tv_start_promise)
            val promiseEnd = textToString(tv_end_promise)
            val orderStart = textToString(tv_start_order)
            val orderEnd = textToString(tv_end_order)

            bean = PurchaseSearchBean(supplier,orderNum,textNum,materialNum,materialName,promiseStart,promiseEnd,orderStart,orderEnd,"")

            presenter.select(1, userId(), userDetailsId(), bean!!,key,status)
            mPopupWindow.dismiss()
        }

    }

    // Detaching stops the presenter from calling back into this destroyed screen.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
