/*
 * Shows the core enterprise's storage count. After view setup it subscribes to the default
 * EventBus and receives each CoreEvent on the main thread. It writes unusualStorageCount into
 * tv_ywt and unsubscribes in onDestroyView. Being sticky, it also gets the last CoreEvent posted
 * before it registered.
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
 * 核心企业仓储看板
 */
class BoardCoreStoreFragment : BaseFragment<MainActivity, BoardCoreStoreFragment>() {

    /**
     * The new fragment's arguments hold only the index; the board data is not passed here but
     * arrives through the event.
     */
    fun newInstance(index: Int): BoardCoreStoreFragment {
        val fragment = BoardCoreStoreFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_core_board_store

    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: CoreEvent) {
        val data: BoardCoreData = messageEvent.message
        // The CoreEvent data is shared by all core boards, and this fragment reads only this one
        // field into this layout's tv_ywt.
        requireView().findViewById<TextView>(R.id.tv_ywt).text = data.unusualStorageCount.toString()
    }

    override fun onInvisible() {
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
