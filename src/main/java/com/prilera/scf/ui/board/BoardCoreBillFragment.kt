/*
 * Displays one count from the core-enterprise board data. After view setup it subscribes to the
 * default EventBus and receives each CoreEvent on the main thread. It writes reviewInvoiceCount
 * into tv_dsh and unsubscribes in onDestroyView. Because the subscription is sticky, it also
 * receives the last CoreEvent posted before it registered.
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
 * 核心企业账单看板
 */
class BoardCoreBillFragment : BaseFragment<MainActivity, BoardCoreBillFragment>() {

    /**
     * Builds a new fragment rather than configuring the receiver, and stores the index under the
     * INDEX key in that fragment's arguments.
     */
    fun newInstance(index: Int): BoardCoreBillFragment {
        val fragment = BoardCoreBillFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }


    override fun initLayout(): Int = R.layout.fragment_core_board_bill

    override fun afterInjectView(savedInstanceState: Bundle?) {
        // EventBus register throws if this subscriber is already registered, so the check lets
        // this hook run more than once without failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: CoreEvent) {
        val data: BoardCoreData = messageEvent.message
        requireView().findViewById<TextView>(R.id.tv_dsh).text = data.reviewInvoiceCount.toString()
    }

    override fun onInvisible() {
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
