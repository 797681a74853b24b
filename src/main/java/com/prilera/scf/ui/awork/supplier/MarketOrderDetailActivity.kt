/*
 * Shows one supplier market order and lets the user reject, modify or receive it. afterInjectView
 * reads the order bean from the intent, fills the views and badge, attaches the presenter and, for
 * status 2 or 6 only, asks it for the order's operation records. Each button opens a confirmation
 * dialog whose OK sends one presenter request. The presenter answers through three
 * WorkOrderDetailView callbacks: a record list, an update bean that opens an edit dialog, or a
 * message string that closes the screen. The presenter is attached in afterInjectView and detached
 * in onDestroy.
 */
package com.prilera.scf.ui.awork.supplier

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.nadia.totoro.widget.dialog.NOptionalDialog
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.OrderOperateAdapter
import com.prilera.scf.common.event.MarketEvent
import com.prilera.scf.common.utils.DataUtils
import com.prilera.scf.common.utils.TextUtils
import com.prilera.scf.common.widget.MuUpdateDialog
import com.prilera.scf.model.OrderOperateData
import com.prilera.scf.model.OrderUpdateDataBean
import com.prilera.scf.model.OrderUpdateVo
import com.prilera.scf.model.ReceiveOrder
import com.prilera.scf.model.SupMarketDataBean
import com.prilera.scf.model.UpdateInfoVo
import com.prilera.scf.presenter.SupMarketOrderDetailPresenter
import com.prilera.scf.view.WorkOrderDetailView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_work_sup_market_order_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * 市场订单明细
 */
class MarketOrderDetailActivity : BaseActivity<MarketOrderDetailActivity>(), WorkOrderDetailView {

    override fun initLayout(): Int {
        return R.layout.activity_work_sup_market_order_detail
    }

    /**
     * Set in afterInjectView before any click handler can run; the dialogs read its id and
     * promiseTime.
     */
    private lateinit var dataBean: SupMarketDataBean
    private lateinit var mListAdapter: OrderOperateAdapter
    /**
     * Only ever appended to, never cleared, so a second record delivery adds to the first.
     */
    private val mListData = ArrayList<OrderOperateData>()
    private val presenter = SupMarketOrderDetailPresenter()

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "订单明细"
        // The order must arrive as a SupMarketDataBean under the key "data"; a missing extra or
        // one of another type makes this cast throw.
        dataBean = getSerializableExtra("data") as SupMarketDataBean
        loadData(dataBean)
        mListAdapter = OrderOperateAdapter(this, mListData, R.layout.item_order_operate)
        muListView.adapter = mListAdapter
        // Attached before getData so the presenter's reply can reach this view.
        presenter.attachView(this)
        // Only status 2 or 6 fetches operation records; for other statuses layout_list keeps its
        // layout visibility.
        when (dataBean.status) {
            2, 6 -> presenter.getData(userId(), dataBean.id)
        }
        btn_reject.setOnClickListener { showDialog(1, "是否确定驳回订单？") }
        btn_update.setOnClickListener { showDialog(2, "是否确定修改订单？") }
        btn_receive.setOnClickListener { showDialog(3, "是否确定接收订单？") }
    }

    /**
     * type picks the request: 1 reject, 2 update, 3 receive. Each request sends a one-element list
     * holding this order's id and promise time.
     */
    private fun showDialog(type: Int, title: String) {
        NOptionalDialog.show(this, title, object : NOptionalDialog.MuOptionalDialogCallback {
            override fun oK(view: View?) {
                when (type) {
                    1 -> presenter.updateRejectOrders(userId(), arrayListOf(ReceiveOrder(dataBean.id,
                            dataBean.promiseTime)))
                    2 -> presenter.updateOrders(userId(), arrayListOf(UpdateInfoVo(dataBean.id, dataBean.promiseTime)))
                    3 -> presenter.updateReceiveOrders(userId(), arrayListOf(
                            ReceiveOrder(dataBean.id, dataBean.promiseTime)))
                }
            }

            override fun cancel(view: View?) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun loadData(data: SupMarketDataBean) {
        // The status picks the badge colours: 0 blue, 6 qin, 10 orange, and every other value red,
        // so status 3 gets the red pair.
        when (data.status) {
            0 -> {
                tv_type.setTextColor(ContextCompat.getColor(this, R.color.text_blue_color))
                tv_type.setBackgroundResource(R.drawable.order_blue_radius_bg)
            }
            6 -> {
                tv_type.setTextColor(ContextCompat.getColor(this, R.color.order_qin_text))
                tv_type.setBackgroundResource(R.drawable.order_qin_radius_bg)
            }
            10 -> {
                tv_type.setTextColor(ContextCompat.getColor(this, R.color.order_orange_text))
                tv_type.setBackgroundResource(R.drawable.order_orange_radius_bg)
            }
            else -> {
                tv_type.setTextColor(ContextCompat.getColor(this, R.color.order_red_text))
                tv_type.setBackgroundResource(R.drawable.order_red_radius_bg)
            }
        }
        // Status 10 shows a fixed label instead of the server's statusName.
        tv_type.text = if (data.status == 10) "客户变更" else data.statusName
        tv_supplier_name.text = data.name
        tv_pin_name.text = data.goodsName
        tv_gui.text = data.gdSpecification
        tv_order.text = data.orderCode
        // The quantity is converted to a string and passed through DataUtils.rvZeroAndDot before
        // display.
        tv_order_total.text = (DataUtils.rvZeroAndDot(data.goodsNum.toString()))
        // TextUtils chooses this field's colour from the change flag; the promise date below is
        // handled the same way.
        TextUtils(this).setColor(tv_order_total, data.goodsNumChangeFlg)
        tv_take_date.text = DataUtils.formatDate(data.storageTime)
        tv_promise_date.text = data.promiseTime
        TextUtils(this).setColor(tv_promise_date, data.promiseTimeChangeFlg)
        tv_wlNumber.text = data.materialCode
        tv_delivery_date.text = DataUtils.formatDate(data.deliveryTime)
        tv_end_goods.text = (DataUtils.rvZeroAndDot(data.takeGoodsNum.toString()))
        tv_un_ship.text = (DataUtils.rvZeroAndDot(data.untakeGoodsNum.toString()))
        tv_tax_amount.text = "￥" + data.afterTaxMoney
        tv_unit_price.text = "￥" + data.price
        tv_unit.text = data.unit
        tv_payment_term.text = data.paymentConditionZh
        tv_trade_term.text = data.transactionConditionZh
        tv_stronghold.text = data.shippingAddress
        tv_item.text = data.itemOrder
        tv_item_number.text = data.itemEach
        tv_batches.text = data.batchOrder
        tv_tax_rate.text = data.taxRate
        tv_currency.text = data.curreny
        tv_exchange_rate.text = data.exchangeRate
        // Statuses 1, 2, 3, 4, 6 and 10 hide all buttons, 12 keeps reject and receive but hides
        // update, and any other status such as 0 shows all three.
        when (data.status) {
            1, 2, 3, 4, 6, 10 -> bottom.visibility = View.GONE
            12 -> {
                bottom.visibility = View.VISIBLE
                btn_update.visibility = View.GONE
            }
            else -> bottom.visibility = View.VISIBLE
        }
    }

    /**
     * An empty list changes nothing; a non-empty one reveals the list layout and is appended to
     * mListData before the adapter refreshes.
     */
    override fun loadData(data: List<OrderOperateData>) {
        if (data.isNotEmpty()) {
            layout_list.visibility = View.VISIBLE
            mListData.addAll(data)
            mListAdapter.notifyDataSetChanged(mListData)
        }
    }

    /**
     * Opens the edit dialog prefilled with the server's promise time and demand quantity.
     */
    override fun loadView(data: OrderUpdateDataBean) {
        MuUpdateDialog.show(this, data.promiseTime, data.demandGoodsNum, object : MuUpdateDialog.MuUpdateDialogCallback {
            override fun confirm(view: View, date: String, hint: String, number: String) {
                // confirm sends one OrderUpdateVo that combines the server's order fields with the
                // date, hint and number entered by the user.
                val list = ArrayList<OrderUpdateVo>()
                // The unreceived quantity is passed through DataUtils.rvZeroAndDot before it goes
                // into the update.
                val unreceivedNum = DataUtils.rvZeroAndDot(data.unreceivedGoodsNum)
                val orderUpdateVo = OrderUpdateVo(data.createTime, data.deliveryTime, number, data.id, data.orderCode,
                        hint, data.orderHeaderId, date, data.status, unreceivedNum)
                list.add(orderUpdateVo)
                presenter.updateOrdersDetail(userId(), list)
            }

            override fun cancel(view: View) {
            }
        })
    }

    /**
     * Success path: shows the message, returns RESULT_OK to the caller, posts MarketEvent("1") to
     * EventBus subscribers and closes the screen.
     */
    override fun loadView(data: String) {
        toastShowShort(data)
        setResult(Activity.RESULT_OK)
        EventBus.getDefault().post(MarketEvent("1"))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches so that presenter callbacks no longer reach this finished activity.
        presenter.detachView()
    }

}
