/*
 * Shows one purchase order passed in the launching intent under "data", styles its detail fields
 * and action buttons by status, and passes user actions to CorePurOrderDetailPresenter. The
 * activity attaches itself as the presenter's view in afterInjectView and detaches in onDestroy.
 * The presenter answers through the CorePurOrderDetailView callbacks: the list form of loadData
 * and the two loadView overloads. Each button opens a confirm dialog whose OK branch builds a
 * one-element request from the same order bean, and a String result shows a toast, returns
 * RESULT_OK and closes the screen.
 */
package com.prilera.scf.ui.awork.core

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.nadia.totoro.widget.dialog.NOptionalDialog
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.OrderOperateAdapter
import com.prilera.scf.common.utils.DataUtils
import com.prilera.scf.common.utils.TextUtils
import com.prilera.scf.common.widget.MuUpdateDialog
import com.prilera.scf.model.CheckInfoVo
import com.prilera.scf.model.OrderOperateData
import com.prilera.scf.model.OrderUpdateDataBean
import com.prilera.scf.model.OrderUpdateVo
import com.prilera.scf.model.PurchaseListDataBean
import com.prilera.scf.model.UpdateInfoVo
import com.prilera.scf.presenter.CorePurOrderDetailPresenter
import com.prilera.scf.view.CorePurOrderDetailView
import kotlinx.android.synthetic.main.activity_work_core_pur_order_detail.*

class PurchaseOrderDetailActivity : BaseActivity<PurchaseOrderDetailActivity>(), CorePurOrderDetailView {

    private val presenter = CorePurOrderDetailPresenter()

    override fun initLayout(): Int = R.layout.activity_work_core_pur_order_detail

    override fun initParameter(bundle: Bundle?) {
    }

    private lateinit var mAdapter: OrderOperateAdapter
    // Backing list shared by reference with mAdapter; the list callback appends to it, so repeated
    // deliveries accumulate rather than replace.
    private val mListData = ArrayList<OrderOperateData>()
    override fun afterInjectView() {
        // The non-null cast throws if the extra is absent or of another type, so this screen needs
        // a PurchaseListDataBean to start.
        val data = getSerializableExtra("data") as PurchaseListDataBean
        val title = findViewById<TextView>(R.id.abTitleTV)
        title.text = "订单明细"
        presenter.attachView(this)
        loadData(data)
        // The adapter is created before any presenter request goes out, because the list callback
        // calls notifyDataSetChanged on mAdapter and a lateinit read before this line would throw.
        mAdapter = OrderOperateAdapter(this, mListData, R.layout.item_order_operate)
        muListView.adapter = mAdapter
        // Only statuses 2 and 6 fetch the operation list; for any other status mListData stays
        // empty and loadData(list) is never triggered from here.
        when (data.status) {
            2, 6 -> {
                presenter.getData(userId(), data.id)
            }
        }
        btn_cancel.setOnClickListener {
            showDialog(data, 1, "是否确定取消订单？")
        }
        btn_update.setOnClickListener {
            showDialog(data, 2, "是否确定修改订单？")
        }
        btn_examine.setOnClickListener {
            showDialog(data, 3, "是否确定审核订单？")
        }
        btn_synchronize.setOnClickListener {
            showDialog(data, 4, "是否确定同步ERP订单？")
        }
    }

    // type picks the request sent after OK: 1 cancels, 2 updates and 3 checks, each with a
    // one-element list built from data, while 4 syncs by orderCode alone. Choosing cancel in the
    // dialog sends nothing.
    private fun showDialog(data: PurchaseListDataBean, type: Int, title: String) {
        NOptionalDialog.show(this, title, object : NOptionalDialog.MuOptionalDialogCallback {
            override fun oK(view: View?) {
                when (type) {
                    1 -> {
                        val list = ArrayList<UpdateInfoVo>()
                        list.add(0, UpdateInfoVo(data.id, data.promiseTime))
                        presenter.cancelOrders(userId(), 4, list)
                    }
                    2 -> {
                        val list = ArrayList<UpdateInfoVo>()
                        list.add(0, UpdateInfoVo(data.id, data.promiseTime))
                        presenter.updateOrders(userId(), list)
                    }
                    3 -> {
                        val list = ArrayList<CheckInfoVo>()
                        list.add(0, CheckInfoVo(data.id, data.promiseTime, data.shippingAddress))
                        presenter.checkOrders(userId(), list)
                    }
                    4 -> {
                        presenter.updateSyncOrder(userId(), data.orderCode)
                    }
                }
            }

            override fun cancel(view: View?) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun loadData(data: PurchaseListDataBean) {
        // Status 0, 6 and 10 each get their own colour and background; every other status,
        // including unknown ones, falls to the red style.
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
        tv_type.text = data.statusName
        tv_supplier_name.text = data.supplierName
        tv_supplier_number.text = data.supplierCode
        tv_pin_name.text = data.goodsName
        tv_gui.text = data.gdSpecification
        tv_order.text = data.orderCode
        tv_order_total.text = DataUtils.rvZeroAndDot(data.goodsNum.toString())
        TextUtils(this).setColor(tv_order_total, data.goodsNumChangeFlg)
        tv_take_date.text = DataUtils.formatDate(data.storageTime)
        tv_promise_date.text = data.promiseTime
        TextUtils(this).setColor(tv_promise_date, data.promiseTimeChangeFlg)
        tv_wlNumber.text = data.materialCode
        tv_delivery_date.text = data.deliveryTime
        tv_end_goods.text = DataUtils.rvZeroAndDot(data.takeGoodsNum.toString())
        tv_un_ship.text = DataUtils.rvZeroAndDot(data.untakeGoodsNum.toString())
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
        // Hides buttons per status and never shows one, so the layout's defaults hold for unlisted
        // statuses. For example, status 6 hides cancel, update and examine, leaving only
        // btn_synchronize, which no branch touches.
        when (data.status) {
            0 -> {
                btn_examine.visibility = View.GONE
            }
            2, 3 -> {
                btn_update.visibility = View.GONE
                btn_examine.visibility = View.GONE
            }
            4, 6, 10 -> {
                btn_cancel.visibility = View.GONE
                btn_update.visibility = View.GONE
                btn_examine.visibility = View.GONE
            }
            5 -> {
                btn_examine.visibility = View.GONE
            }
        }
    }

    // An empty result changes nothing, so layout_list keeps whatever visibility the layout gave
    // it.
    override fun loadData(data: List<OrderOperateData>) {
        if (data.isNotEmpty()) {
            layout_list.visibility = View.VISIBLE
            mListData.addAll(data)
            mAdapter.notifyDataSetChanged(mListData)
        }
    }

    // Opens MuUpdateDialog prefilled with the formatted promiseTime and demandGoodsNum. On confirm
    // it sends one OrderUpdateVo that takes date, hint and number from the dialog and every other
    // field from data.
    override fun loadView(data: OrderUpdateDataBean) {
        val date = DataUtils.formatDate(data.promiseTime)
        MuUpdateDialog.show(this, date,data.demandGoodsNum,object :MuUpdateDialog.MuUpdateDialogCallback{
            override fun confirm(view: View, date: String,hint:String ,number: String) {
                val list = ArrayList<OrderUpdateVo>()
                val num = DataUtils.rvZeroAndDot(data.unreceivedGoodsNum)
                list.add(
                    0, OrderUpdateVo(data.createTime, data.deliveryTime, number, data.id,
                        data.orderCode, hint, data.orderHeaderId,
                        date, data.status, num)
                )
                presenter.updateOrdersDetail(userId(), list)

            }

            override fun cancel(view: View) {
            }
        })
    }

    // Shows the message, reports RESULT_OK to the caller and closes, so any successful action ends
    // this screen.
    override fun loadView(data: String) {
        toastShowShort(data)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy lets the presenter drop its reference to this activity
        // once the screen is torn down.
        presenter.detachView()
    }
}
