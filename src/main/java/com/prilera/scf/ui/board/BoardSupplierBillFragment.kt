/*
 * Shows two invoice counts on the supplier board. After view setup it subscribes to the default
 * EventBus and takes each SupplierEvent on the main thread. It writes reviewInvoiceCount to
 * tv_dkhsh and acceptanceInvoiceCount to tv_dys, then unsubscribes in onDestroyView. The sticky
 * flag replays the last SupplierEvent posted before registering.
 */
package com.prilera.scf.ui.board

import android.os.Bundle
import android.widget.TextView

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.common.event.SupplierEvent
import com.prilera.scf.model.BoardSupplierData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 供应商账单看板
 */
class BoardSupplierBillFragment : BaseFragment<MainActivity, BoardSupplierBillFragment>() {

    /**
     * Returns a new fragment and leaves the receiver unchanged; the index goes under the INDEX key
     * in the new fragment's arguments.
     */
    fun newInstance(index: Int): BoardSupplierBillFragment {
        val fragment = BoardSupplierBillFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_supplier_board_bill

    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    /**
     * Listens for SupplierEvent, not CoreEvent, so data posted for the core-enterprise boards
     * never reaches this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: SupplierEvent) {
        val data: BoardSupplierData = messageEvent.message
        requireView().findViewById<TextView>(R.id.tv_dkhsh).text = data.reviewInvoiceCount.toString()
        requireView().findViewById<TextView>(R.id.tv_dys).text = data.acceptanceInvoiceCount.toString()
    }

    override fun onInvisible() {

    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
