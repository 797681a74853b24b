/*
 * Shows the core enterprise's purchase-review count. After view setup it subscribes to the default
 * EventBus and takes each CoreEvent on the main thread. It writes reviewPurchaseCount into tv_dsh
 * and unsubscribes in onDestroyView. The sticky subscription replays the last CoreEvent posted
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

class BoardCorePurchaseFragment : BaseFragment<MainActivity, BoardCorePurchaseFragment>() {

    fun newInstance(index: Int): BoardCorePurchaseFragment {
        val fragment = BoardCorePurchaseFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_core_board_purchase

    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Nothing refreshes on visibility changes; the count changes only when a new CoreEvent
     * arrives.
     */
    override fun onVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: CoreEvent) {
        val data: BoardCoreData = messageEvent.message
        requireView().findViewById<TextView>(R.id.tv_dsh).text = data.reviewPurchaseCount.toString()
    }

    override fun onInvisible() {
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        // Both this callback and the event handler run on the main thread, so no event can be
        // handled between the view's teardown and the unregister call.
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
