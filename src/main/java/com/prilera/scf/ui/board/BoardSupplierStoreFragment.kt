/*
 * Shows one number from supplier board data, the unusual storage count, in a text view. Once its
 * view exists the fragment registers with EventBus, and on the main thread it receives sticky
 * SupplierEvent posts and writes the count into tv_ywt. Registration in afterInjectView is paired
 * with unregistration in onDestroyView.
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

class BoardSupplierStoreFragment : BaseFragment<MainActivity, BoardSupplierStoreFragment>() {

    fun newInstance(index: Int): BoardSupplierStoreFragment {
        val fragment = BoardSupplierStoreFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_supplier_board_store
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        // The isRegistered check keeps a repeat call from registering twice, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onVisible() {}

    override fun onInvisible() {}

    /**
     * Being sticky, the last SupplierEvent posted before this fragment registered is delivered as
     * soon as register runs, so the count shows even if the data arrived first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: SupplierEvent) {
        val item: BoardSupplierData = messageEvent.message
        view!!.findViewById<TextView>(R.id.tv_ywt).text = item.unusualStorageCount.toString()
    }

    // the subscription lives as long as the view that it writes to
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
