/*
 * Shows the core enterprise's supplier-review count. After view setup it subscribes to the default
 * EventBus and receives each CoreEvent on the main thread. It writes reviewSupplierCount into
 * tv_dsp and unsubscribes in onDestroyView. The sticky flag replays the last CoreEvent posted
 * before registering.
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
 * 核心企业供应商看板
 */
class BoardCoreSupplierFragment : BaseFragment<MainActivity, BoardCoreSupplierFragment>() {

    fun newInstance(index: Int): BoardCoreSupplierFragment {
        val fragment = BoardCoreSupplierFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_core_board_supplier

    override fun afterInjectView(savedInstanceState: Bundle?) {
        // The isRegistered guard is needed because registering an already registered subscriber
        // throws, and this hook may run again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: CoreEvent) {
        val data: BoardCoreData = messageEvent.message
        // If no CoreEvent has been posted yet, tv_dsp keeps its layout default text until one
        // arrives.
        requireView().findViewById<TextView>(R.id.tv_dsp).text = data.reviewSupplierCount.toString()
    }

    override fun onInvisible() {

    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
