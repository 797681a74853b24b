/*
 * Fills eleven order-status counts from the core-enterprise board data into this fragment's
 * layout. After view setup it subscribes to the default EventBus and receives each CoreEvent on
 * the main thread. It unsubscribes in onDestroyView. The sticky flag means the latest CoreEvent
 * posted earlier is delivered as soon as the fragment registers, so the counts show even when the
 * data arrived first.
 */
package com.prilera.scf.ui.board

import android.os.Bundle
import android.widget.TextView

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.common.event.CoreEvent
import com.prilera.scf.model.BoardCoreData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 核心企业订单看板
 */
class BoardCoreOrderFragment : BaseFragment<MainActivity, BoardCoreOrderFragment>() {

    fun newInstance(index: Int): BoardCoreOrderFragment {
        val fragment = BoardCoreOrderFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * This layout must contain every TextView ID written in Event, or findViewById finds nothing
     * and the text assignment throws.
     */
    override fun initLayout(): Int = R.layout.fragment_core_board_order

    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    /**
     * Runs on the main thread, as view updates require. requireView throws if the fragment has no
     * view, so the handler depends on being unregistered before the view goes away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: CoreEvent) {
        val data: BoardCoreData = messageEvent.message
        // Every event rewrites all eleven values in full. Each line calls
        // requireView().findViewById, which searches the view hierarchy again.
        requireView().findViewById<TextView>(R.id.tv_dsh).text = data.reviewCount.toString()
        requireView().findViewById<TextView>(R.id.tv_xg).text = data.modifiedCount.toString()
        requireView().findViewById<TextView>(R.id.tv_yfs).text = data.newCount.toString()
        requireView().findViewById<TextView>(R.id.tv_qxqr).text = data.confirmCount.toString()
        requireView().findViewById<TextView>(R.id.tv_yqr).text = data.approvedCount.toString()
        requireView().findViewById<TextView>(R.id.tv_zt).text = data.transitCount.toString()
        requireView().findViewById<TextView>(R.id.tv_qx).text = data.cancelledCount.toString()
        requireView().findViewById<TextView>(R.id.tv_dshc).text = data.overdueReviewCount.toString()
        requireView().findViewById<TextView>(R.id.tv_xdwjh).text = data.undeliveredCount.toString()
        requireView().findViewById<TextView>(R.id.tv_gq).text = data.expiredCount.toString()
        requireView().findViewById<TextView>(R.id.tv_erp).text = data.erpChangeCount.toString()
    }

    override fun onInvisible() {
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
