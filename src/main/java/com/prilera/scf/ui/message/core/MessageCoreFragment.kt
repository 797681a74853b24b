/*
 * Shows a list of message categories for the current user and opens a per-type list screen when
 * one is tapped. afterInjectView subscribes to EventBus, attaches the MessagePresenter and asks it
 * for data. It then binds a MessageListAdapter to the shared mListData list, which loadData later
 * refills in place. The top action button, and any MessageEvent whose message is "2", request the
 * same data again. onDestroy detaches the presenter and unsubscribes, undoing the setup done in
 * afterInjectView.
 */
package com.prilera.scf.ui.message.core

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.MessageListAdapter
import com.prilera.scf.common.event.MessageEvent
import com.prilera.scf.model.MessageData
import com.prilera.scf.presenter.MessagePresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.message.MessageBillListActivity
import com.prilera.scf.ui.message.MessageOrderListActivity
import com.prilera.scf.ui.message.MessagePurchaseListActivity
import com.prilera.scf.ui.message.MessageStoreListActivity
import com.prilera.scf.ui.message.MessageSupplierListActivity
import com.prilera.scf.view.MessageView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageCoreFragment : BaseFragment<MainActivity, MessageCoreFragment>(),MessageView {
    private val presenter = MessagePresenter()
    /**
     * Assigned in afterInjectView; loadData reads it, so it has to be set before any loadData call
     * reaches this fragment.
     */
    private lateinit var mListAdapter: MessageListAdapter
    /**
     * Handed to the adapter when the adapter is built; loadData only clears and refills this same
     * list object and never replaces it.
     */
    private val mListData = ArrayList<MessageData>()

    /**
     * Builds and returns a separate fragment carrying index under INDEX in its arguments; the
     * fragment it is called on is left unchanged.
     */
    fun newInstance(index: Int): MessageCoreFragment {
        val f = MessageCoreFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        f.arguments = bundle
        return f
    }

    override fun initLayout() = R.layout.fragment_core_message


    override fun afterInjectView(savedInstanceState: Bundle?) {
        // EventBus rejects registering the same subscriber twice, so this check keeps a second run
        // of this method from throwing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        initTopView()

        presenter.attachView(this)
        presenter.allData(1, userId(), false)

        mListAdapter = MessageListAdapter(activity!!, mListData, R.layout.item_message)
        view!!.findViewById<ListView>(R.id.listView).adapter = mListAdapter

        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        view!!.findViewById<TextView>(R.id.abActionIBtn).setOnClickListener {
            // Same request as the initial load, except that the third argument is true.
            presenter.allData(1, userId(), true)
        }

        view!!.findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            val data = mListData[position]
            val intent = Intent()
            // Types 1–5 each pick a list activity; another type opens nothing. The type and its
            // display name travel as the "type" and "title" extras.
            when (data.type) {
                1 -> intent.setClass(activity,MessageOrderListActivity::class.java)
                2 -> intent.setClass(activity,MessageStoreListActivity::class.java)
                3 -> intent.setClass(activity,MessagePurchaseListActivity::class.java)
                4 -> intent.setClass(activity,MessageBillListActivity::class.java)
                5 -> intent.setClass(activity,MessageSupplierListActivity::class.java)
                else -> return@setOnItemClickListener
            }
            intent.putExtra("type", data.type)
            intent.putExtra("title", data.typeName)
            startActivity(intent)
        }
    }

    /**
     * 载入数据
     */
    override fun loadData(flg: Int, data: List<MessageData>) {
        mListData.clear()
        mListData.addAll(data)
        mListAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Any other message text, for example "1", is ignored.
        if (messageEvent.getMessage() == "2")
            presenter.allData(1, userId(), false)
    }

    override fun onStart(flg: Int) {}
    override fun onFinish(flg: Int) {}
    override fun onFailure(flg: Int) {}

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
