/*
 * Shows a supplier's market order list, loading it through SupMarketOrderPresenter and drawing it
 * with SupMarketOrderAdapter. Every request passes a flag that comes back in the view callbacks: 1
 * for a fresh load (first open, filter confirm, return from the detail screen), 2 for
 * pull-to-refresh and 3 for load-more at the list bottom. The filter popup builds a
 * SupMarketSearchBean kept in bean, and refresh and load-more reuse it so paging keeps the same
 * filter. The presenter is attached in afterInjectView before the first request and detached in
 * onDestroy. The key and status extras from the launching intent go with every request.
 */
package com.prilera.scf.ui.awork.supplier

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.SupMarketOrderAdapter
import com.prilera.scf.common.utils.DateTimeUtils
import com.prilera.scf.model.SupMarketDataBean
import com.prilera.scf.model.SupMarketSearchBean
import com.prilera.scf.presenter.SupMarketOrderPresenter
import com.prilera.scf.view.SupMarketOrderView

import kotlinx.android.synthetic.main.activity_work_sup_market_order.*

class MarketOrderActivity : BaseActivity<MarketOrderActivity>(), SupMarketOrderView {

    override fun initLayout(): Int = R.layout.activity_work_sup_market_order

    private val presenter = SupMarketOrderPresenter()

    // Tags the detail-screen launch so that onActivityResult can recognise its result.
    val REQUEST_CODE = 1

    // Both values are overwritten from the launching extras in afterInjectView, then passed
    // unchanged to every getData call.
    private var key = "status"
    private var status = ""

    override fun initParameter(parms: Bundle?) {

    }

    override fun afterInjectView() {
        key = getStringExtra("key")
        status = getStringExtra("status")
        val abTitle = getStringExtra("title")
        abTitleTV.text = abTitle
        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)
        // The adapter is built over mListData, the same list that loadData clears and fills.
        mListAdapter = SupMarketOrderAdapter(this, mListData, R.layout.item_sup_market_order)
        list_addmore.adapter = mListAdapter

        // The view is attached before the first request, which passes null as the filter because
        // bean has not been set yet.
        presenter.attachView(this)
        presenter.getData(1, userId(), userDetailsId(), null, key, status)

        initEvent()
    }

    private fun initEvent() {
        //单据时间
        layout_order_time.setOnClickListener { cb_order_time.isChecked = !cb_order_time.isChecked }
        //承诺时间
        layout_promise_time.setOnClickListener { cb_promise_time.isChecked = !cb_promise_time.isChecked }
        //筛选条件
        layout_select.setOnClickListener { createPopupWindow() }
        //刷新
        swipeRefresh.setOnRefreshListener { presenter.getData(2, userId(), userDetailsId(), bean, key, status) }
        //Item点击事件
        list_addmore.setOnItemClickListener { parent, view, position, id ->
            val data = mListData[position]
            // The tapped row's SupMarketDataBean travels as the "data" extra; a RESULT_OK return
            // reloads page 1.
            val intent = Intent(this, MarketOrderDetailActivity::class.java).putExtra("data", data)
            startActivityForResult(intent, REQUEST_CODE)
        }
        //加载更多
        list_addmore.setOnBottomListener { presenter.getData(3, userId(), userDetailsId(), bean, key, status) }
    }

    private fun createPopupWindow() {
        val contentView = layoutInflater.inflate(R.layout.popup_purchase_select, null)

        // The popup takes layout_root's measured size, and a new one with freshly inflated fields
        // is built on each tap, so earlier input is not shown again.
        val window = PopupWindow(contentView, layout_root.measuredWidth, layout_root.measuredHeight)
        window.isFocusable = true//获取焦点
        window.animationStyle = R.style.PopupWindowStyle  //设置动画
        window.isOutsideTouchable = false//点击外部不消失
        // Restores full window opacity, undoing the 0.7 dimming applied when the popup is shown.
        window.setOnDismissListener {
            val lp = getWindow().attributes
            lp.alpha = 1.0f
            getWindow().attributes = lp
        }

        //是否显示
        if (!window.isShowing) {
            window.showAsDropDown(layout_root, layout_root.measuredWidth, 0)
            // Dims the activity while the popup is open.
            val lp = getWindow().attributes
            lp.alpha = 0.7f
            getWindow().attributes = lp
        } else {
            window.dismiss()
        }

        val layout_view = contentView.findViewById<View>(R.id.layout_view)
        val btn_reset = contentView.findViewById<TextView>(R.id.btn_reset)
        val btn_ok = contentView.findViewById<TextView>(R.id.btn_confirm)

        // Outside touches are turned off above, so tapping layout_view is the way to close without
        // searching.
        layout_view.setOnClickListener { window.dismiss() }

        // <本页面不需要此项>
        val layout_supplier = contentView.findViewById<LinearLayout>(R.id.layout_supplier)
        // The supplier row is hidden and never read into the search bean.
        layout_supplier.visibility = View.GONE

        val edit_order = contentView.findViewById<EditText>(R.id.edit_order)  //单据编号
        val edit_number = contentView.findViewById<EditText>(R.id.edit_number)  //订单
        val edit_pin = contentView.findViewById<EditText>(R.id.edit_pin)  //品名
        val edit_spec = contentView.findViewById<EditText>(R.id.edit_spec)  //规格
        val tv_start_promise = contentView.findViewById<TextView>(R.id.tv_start_promise)  //开始承诺时间
        val tv_end_promise = contentView.findViewById<TextView>(R.id.tv_end_promise)  //结束承诺时间
        val tv_start_order = contentView.findViewById<TextView>(R.id.tv_start_order)  //开始单据时间
        val tv_end_order = contentView.findViewById<TextView>(R.id.tv_end_order)  //结束单据时间

        //获取时间
        tv_start_promise.setOnClickListener { DateTimeUtils().getDate(this, tv_start_promise) }
        tv_end_promise.setOnClickListener { DateTimeUtils().getDate(this, tv_end_promise) }
        // Each date field hands its own TextView to DateTimeUtils().getDate, and the chosen date
        // is later read back with textToString.
        tv_start_order.setOnClickListener { DateTimeUtils().getDate(this, tv_start_order) }
        tv_end_order.setOnClickListener { DateTimeUtils().getDate(this, tv_end_order) }

        //清空
        btn_reset.setOnClickListener {
            // Only clears the inputs; bean and the list stay as they are until the user confirms.
            presenter.clean(edit_order, edit_number, edit_pin, edit_spec, tv_start_promise, tv_end_promise, tv_start_order, tv_end_order)
        }

        //确定
        btn_ok.setOnClickListener {
            // Argument order matters: four text fields, then the promise start and end, then the
            // order start and end.
            bean = SupMarketSearchBean(editToString(edit_order), editToString(edit_number), editToString(edit_pin), editToString(edit_spec),
                    textToString(tv_start_promise), textToString(tv_end_promise), textToString(tv_start_order), textToString(tv_end_order))
            // Flag 1 makes loadData clear the old rows before showing the filtered first page.
            presenter.getData(1, userId(), userDetailsId(), bean, key, status)
            window.dismiss()
        }
    }

    // Stays null until a filter is confirmed, and is then shared by refresh, load-more and the
    // reload after the detail screen.
    private var bean: SupMarketSearchBean? = null
    private lateinit var mListAdapter: SupMarketOrderAdapter
    private val mListData = ArrayList<SupMarketDataBean>()

    // Flags 1 and 2 replace the rows and flag 3 appends them. For example, 10 rows plus a
    // load-more page of 10 gives 20, while a refresh returning 10 gives 10.
    override fun loadData(flg: Int, total: Long, data: MutableList<SupMarketDataBean>) {
        when (flg) {
            1, 2 -> mListData.clear()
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
            // For an empty fresh load or refresh the list is already cleared, so the no-data view
            // appears; for an empty load-more the rows are kept and the footer reports the end.
            when (flg) {
                1, 2 -> {
                    btn_noData.visibility = View.VISIBLE
                }
                3 -> {
                    list_addmore.setFooterViewText(1, "别拉了，到底啦")
                }
            }
        }

        // Runs even on empty results, so a cleared list is redrawn as empty.
        mListAdapter.notifyDataSetChanged(mListData)
    }

    // Only flag 1 turns the spinner on here, because a pull gesture starts its own.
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

    // On failure of flags 1 and 2 the rows already shown stay in place; a failed load-more puts
    // the retry text in the footer.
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

    // Flag 3 never started the spinner, so only flags 1 and 2 stop it.
    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> {
                swipeRefresh.isRefreshing = false
            }
        }
    }

    //从详情页返回后刷新列表
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the detail screen reloads the list, as page 1 with the filter in use.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            presenter.getData(1, userId(), userDetailsId(), bean, key, status)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in afterInjectView.
        presenter.detachView()
    }
}
