/*
 * Fills eleven order-status counts from the supplier board data into this fragment's layout. After
 * view setup it subscribes to the default EventBus and receives each SupplierEvent on the main
 * thread. It unsubscribes in onDestroyView. Because the subscription is sticky, the latest
 * SupplierEvent posted before registering is delivered at once, so the counts appear even when the
 * data came first.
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
 * 供应商订单看板
 */
class BoardSupplierOrderFragment : BaseFragment<MainActivity, BoardSupplierOrderFragment>() {

    fun newInstance(index: Int): BoardSupplierOrderFragment {
        val fragment = BoardSupplierOrderFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * This layout must contain every TextView ID written in Event, or findViewById finds nothing
     * and the text assignment throws.
     */
    override fun initLayout(): Int = R.layout.fragment_supplier_board_order

    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    /**
     * Main-thread delivery allows direct view writes. requireView throws when the fragment has no
     * view, so this handler relies on the unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: SupplierEvent) {
        val data: BoardSupplierData = messageEvent.message
        requireView().findViewById<TextView>(R.id.tv_new).text = data.newCount.toString()
        requireView().findViewById<TextView>(R.id.tv_xg).text = data.modifiedCount.toString()
        requireView().findViewById<TextView>(R.id.tv_qxqr).text = data.confirmCount.toString()
        requireView().findViewById<TextView>(R.id.tv_dsh).text = data.reviewCount.toString()
        requireView().findViewById<TextView>(R.id.tv_yqr).text = data.approvedCount.toString()
        requireView().findViewById<TextView>(R.id.tv_zt).text = data.transitCount.toString()
        requireView().findViewById<TextView>(R.id.tv_qx).text = data.cancelledCount.toString()
        // overdueCount goes to tv_newc and erpChangeCount to tv_kh. These IDs differ from the core
        // order board's, so each mapping is tied to this layout.
        requireView().findViewById<TextView>(R.id.tv_newc).text = data.overdueCount.toString()
        requireView().findViewById<TextView>(R.id.tv_xdwjh).text = data.undeliveredCount.toString()
        requireView().findViewById<TextView>(R.id.tv_gq).text = data.expiredCount.toString()
        requireView().findViewById<TextView>(R.id.tv_kh).text = data.erpChangeCount.toString()
    }

    override fun onInvisible() {
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
