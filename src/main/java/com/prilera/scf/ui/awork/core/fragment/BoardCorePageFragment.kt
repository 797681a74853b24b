/*
 * A single dashboard page whose content is picked by the "name" argument. afterInjectView inflates
 * the header layout that matches the name, puts it above listView with a one-row BoardListAdapter,
 * and then subscribes to events. The two sticky main-thread subscribers copy counts from
 * BoardCoreData or BoardHwData into that header's TextViews, choosing which fields to use by the
 * same name. If a name matches none of the cases, the page gets the common header and both
 * subscribers leave it unchanged.
 */
package com.prilera.scf.ui.awork.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.BoardListAdapter
import com.prilera.scf.common.event.BoardCoreEvent
import com.prilera.scf.common.event.BoardHwEvent
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.model.BoardHwData
import com.prilera.scf.ui.MainActivity
import kotlinx.android.synthetic.main.fragment_board_page.*
import kotlinx.android.synthetic.main.layout_core_board_bill.*
import kotlinx.android.synthetic.main.layout_core_board_hw.*
import kotlinx.android.synthetic.main.layout_core_board_order.*
import kotlinx.android.synthetic.main.layout_core_board_purchase.*
import kotlinx.android.synthetic.main.layout_core_board_store.*
import kotlinx.android.synthetic.main.layout_core_board_supplier.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoardCorePageFragment : BaseFragment<MainActivity, BoardCorePageFragment>() {

    var name = ""
    /**
     * This is an instance method, so callers need an existing fragment to build a new one.
     * afterInjectView reads the "name" key back, so the key written here must match it.
     */
    fun newInstance(index: Int,name :String): BoardCorePageFragment {
        val fragment = BoardCorePageFragment()
        val bundle = Bundle()
        bundle.putInt(BaseFragment.getINDEX(), index)
        bundle.putString("name",name)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_board_page

    override fun afterInjectView(savedInstanceState: Bundle?) {

        val bundle  = this.arguments
        // This throws if the fragment was created without arguments, for example when newInstance
        // was skipped.
        name = bundle!!.getString("name")
        // Each case inflates the layout whose synthetic views the subscribers later write to. The
        // else branch has none of those views, and both subscribers skip it.
        val headView = when(name){
            "入库单" -> LayoutInflater.from(activity).inflate(R.layout.layout_core_board_store, null, false)
            "发票管理" -> LayoutInflater.from(activity).inflate(R.layout.layout_core_board_bill, null, false)
            "采购对账单" -> LayoutInflater.from(activity).inflate(R.layout.layout_core_board_purchase, null, false)
            "采购订单" -> LayoutInflater.from(activity).inflate(R.layout.layout_core_board_order, null, false)
            "供应商审批" -> LayoutInflater.from(activity).inflate(R.layout.layout_core_board_supplier, null, false)
            "华为协同" -> LayoutInflater.from(activity).inflate(R.layout.layout_core_board_hw, null, false)
            else -> LayoutInflater.from(activity).inflate(R.layout.layout_board_common, null, false)
        }
        // The header goes in before setAdapter because older Android versions only accept header
        // views when no adapter is set yet.
        listView.addHeaderView(headView)

        // Every board shows exactly one row below its header. Only the one name gets visible text
        // in that row, and all other names get an empty string.
        val list = when(name){
            "采购订单" -> mutableListOf("到底啦")
            else -> mutableListOf("")
        }
        val mListAdapter = BoardListAdapter(activity!!, list, R.layout.item_board_common)
        listView.adapter = mListAdapter
        // Registered through the host activity; onDestroy unregisters the same way, and the two
        // must stay paired. Last, as the board's sticky counts arrive at once and need the name
        // and the header.
        act.registerEventBus(this)
    }

    override fun lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: BoardCoreEvent) {
        val bean : BoardCoreData= messageEvent.message
        when(name){
            "入库单"-> tv_ywt.text = bean.unusualStorageCount.toString()
            "发票管理" -> tv_dshfp.text = bean.reviewInvoiceCount.toString()
            "采购对账单" -> tv_dshzd.text = bean.reviewPurchaseCount.toString()
            "采购订单"-> {
                // Only this name's header has all eleven counters, each filled from its own field
                // of the bean.
                tv_dshdd.text = bean.reviewCount.toString()
                tv_xg.text = bean.modifiedCount.toString()
                tv_yfs.text = bean.newCount.toString()
                tv_qxqr.text = bean.confirmCount.toString()
                tv_yqr.text = bean.approvedCount.toString()
                tv_zt.text = bean.transitCount.toString()
                tv_qx.text = bean.cancelledCount.toString()
                tv_dshc.text = bean.overdueReviewCount.toString()
                tv_xdwjh.text = bean.undeliveredCount.toString()
                tv_gq.text = bean.expiredCount.toString()
                tv_erp.text = bean.erpChangeCount.toString()
            }
            "供应商审批"-> tv_dsp.text = bean.reviewSupplierCount.toString()
            else ->{

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: BoardHwEvent) {
        // Every page receives this event, because all pages register the same way, but only the
        // one matching name shows it.
        val bean : BoardHwData= messageEvent.message
        when(name){
            "华为协同" -> {
                tv_new.text = bean.newOrderQuantity.toString()
                tv_ddjq.text = bean.deliveryTimeChangedOrderQuantity.toString()
                tv_nrbg.text = bean.changedOrderQuantity.toString()
                tv_ddqx.text = bean.cancelOrderQuantity.toString()
            }
            else ->{

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here ends both sticky subscriptions after the fragment is destroyed.
        act.unregisterEventBus(this)
    }
}
