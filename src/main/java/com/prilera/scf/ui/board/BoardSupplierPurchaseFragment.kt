/*
 * Shows two purchase-order counts on the supplier board. After view setup it subscribes to the
 * default EventBus and takes each SupplierEvent on the main thread. It writes the values into
 * tv_dtj and tv_dkhsh, then unsubscribes in onDestroyView. The sticky flag delivers the last
 * SupplierEvent posted before registering.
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
 * 供应商采购订单看板
 */
class BoardSupplierPurchaseFragment : BaseFragment<MainActivity, BoardSupplierPurchaseFragment>() {

    fun newInstance(index: Int): BoardSupplierPurchaseFragment {
        val fragment = BoardSupplierPurchaseFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_supplier_board_purchase

    override fun afterInjectView(savedInstanceState: Bundle?) {
        // Registering twice would throw, so the check keeps a repeated call of this hook harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: SupplierEvent) {
        val data: BoardSupplierData = messageEvent.message
        // tv_dkhsh here belongs to this fragment's own layout; the supplier bill board writes a
        // different count to the same ID in its layout.
        requireView().findViewById<TextView>(R.id.tv_dtj).text = data.toSubmitPurchaseCount.toString()
        requireView().findViewById<TextView>(R.id.tv_dkhsh).text = data.reviewPurchaseCount.toString()
    }

    override fun onInvisible() {
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
