/*
 * A page of the supplier board that picks a header layout from its "name" argument, puts it at the
 * top of a one-row list, and fills that header's counters from sticky BoardSupplierEvent messages.
 * newInstance stores index and name in the arguments, afterInjectView reads the name, inflates the
 * matching header and sets the adapter before registering on the event bus, and Event writes
 * counts into the views of whichever header was inflated. The name field is the shared state that
 * both afterInjectView and Event branch on, and onDestroy unregisters from the bus.
 */
package com.prilera.scf.ui.awork.supplier.fragment

import android.os.Bundle
import android.view.LayoutInflater

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.BoardListAdapter
import com.prilera.scf.common.event.BoardSupplierEvent
import com.prilera.scf.ui.MainActivity

import kotlinx.android.synthetic.main.fragment_board_page.*
import kotlinx.android.synthetic.main.layout_supplier_board_bill.*
import kotlinx.android.synthetic.main.layout_supplier_board_order.*
import kotlinx.android.synthetic.main.layout_supplier_board_purchase.*
import kotlinx.android.synthetic.main.layout_supplier_board_store.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoardSupPageFragment : BaseFragment<MainActivity, BoardSupPageFragment>() {

    override fun initLayout(): Int {
        return R.layout.fragment_board_page
    }

    /**
     * Builds and returns a separate fragment instead of configuring the receiver; the name put in
     * its arguments is the only key later used to choose its header and its counters.
     */
    fun newInstance(index: Int, name: String): BoardSupPageFragment {
        val fragment = BoardSupPageFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        bundle.putString("name", name)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Stays empty until afterInjectView reads the argument; while empty, Event matches no branch
     * and touches no views.
     */
    var name = ""
    override fun afterInjectView(savedInstanceState: Bundle?) {
        name = arguments!!.getString("name")
        // A name outside the four listed strings gets the common header, and Event has no branch
        // that updates it.
        val view = when (name) {
            "入库单" -> {
                LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_store, null, false)
            }
            "发票管理" -> {
                LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_bill, null, false)
            }
            "销售订单" -> {
                LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_order, null, false)
            }
            "采购对账单" -> {
                LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_purchase, null, false)
            }
            else -> LayoutInflater.from(activity).inflate(R.layout.layout_board_common, null, false)
        }
        // The header is added before the adapter is assigned, which ListView requires on Android
        // versions before 4.4.
        listView.addHeaderView(view)
        // The list always has exactly one row: a fixed text for the third name, an empty string
        // for every other name.
        val boardList:MutableList<String> = when(name){
            "销售订单" ->{
                mutableListOf("到底啦")
            }else ->{
                mutableListOf("")
            }
        }
        val boardListAdapter = BoardListAdapter(activity!!, boardList, R.layout.item_board_common)
        listView.adapter = boardListAdapter
        // last, as the board's sticky counts arrive at once and need the name and the header
        act.registerEventBus(this)
    }

    override fun lazyLoad() {
    }

    /**
     * Because the subscription is sticky, the last posted event is delivered as soon as
     * registration happens, and on the main thread since it writes views. Only the views of the
     * inflated header are set: for the third name eleven counters are written, and the other
     * counts in data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: BoardSupplierEvent) {
        val data = messageEvent.message

        when (name) {
            "入库单" -> {
                tv_ywt.text = data.unusualStorageCount.toString()
            }
            "发票管理" -> {
                tv_dkhshfp.text = data.reviewInvoiceCount.toString()
                tv_dys.text = data.acceptanceInvoiceCount.toString()
            }
            "销售订单" -> {
                tv_new.text = data.newCount.toString()
                tv_xg.text = data.modifiedCount.toString()
                tv_qxqr.text = data.confirmCount.toString()
                tv_dsh.text = data.reviewCount.toString()
                tv_yqr.text = data.approvedCount.toString()
                tv_zt.text = data.transitCount.toString()
                tv_qx.text = data.cancelledCount.toString()
                tv_newc.text = data.overdueCount.toString()
                tv_xdwjh.text = data.undeliveredCount.toString()
                tv_gq.text = data.expiredCount.toString()
                tv_kh.text = data.erpChangeCount.toString()
            }
            "采购对账单" -> {
                tv_dtj.text = data.toSubmitPurchaseCount.toString()
                tv_dkhshzd.text = data.reviewPurchaseCount.toString()
            }
        }

    }

    /**
     * Pairs with the registration made at the end of afterInjectView.
     */
    override fun onDestroy() {
        super.onDestroy()
        act.unregisterEventBus(this)
    }
}
