/*
 * Lists messages of one type, which arrives in the intent along with the screen title, and keeps
 * the list in step with a message-list presenter. Every request carries a flag: 1 for the first
 * load, 2 for pull-to-refresh and 3 for loading more at the bottom. The presenter reports back
 * with the same flag through onStart, then loadData or onFailure, then onFinish. mListData is the
 * shared backing list: loadData edits it and then notifies the adapter. An EventBus message "1"
 * triggers a fresh first load, and the bus and the presenter are released in onDestroy.
 */
package com.prilera.scf.ui.message

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.MessageDataListAdapter
import com.prilera.scf.common.event.MessageEvent
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.presenter.MessageListPresenter
import com.prilera.scf.view.MessageListView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageListActivity : BaseActivity<MessageListActivity>(), MessageListView {


    private lateinit var mListAdapter: MessageDataListAdapter
    private var type: Int = 0
    private val presenter = MessageListPresenter()
    private val mListData = ArrayList<MsgDataBean>()

    override fun initLayout(): Int = R.layout.activity_message_list

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        registerEventBus(this)
//      获取消息类型
        type = getIntExtra("type")

        findViewById<TextView>(R.id.abTitleTV).text = getStringExtra("title")

        presenter.attachView(this)
//        获取消息列表
        presenter.allData(1, userId(), type)
//        下拉刷新相关
        UIHelper.setSwipeRefreshLayoutColors(findViewById<SwipeRefreshLayout>(R.id.swipeRefresh))
        // Each message type gets its own item layout. Any value that is not listed falls back to
        // the order layout, so type 6, for example, uses item_message_order.
        mListAdapter =
                when (type) {
                    1 -> MessageDataListAdapter(this, mListData, R.layout.item_message_order, type)
                    2 -> MessageDataListAdapter(this, mListData, R.layout.item_message_store, type)
                    3 -> MessageDataListAdapter(this, mListData, R.layout.item_message_purchase, type)
                    4 -> MessageDataListAdapter(this, mListData, R.layout.item_message_bill, type)
                    5 -> MessageDataListAdapter(this, mListData, R.layout.item_message_supplier, type)
                    7 -> MessageDataListAdapter(this, mListData, R.layout.item_message_huawei, type)
                    else -> MessageDataListAdapter(this, mListData, R.layout.item_message_order, type)
                }

        findViewById<AddMoreListView>(R.id.list_addmore).adapter = mListAdapter

        initEvent()
    }

    private fun initEvent() {
//        onItemClick
        findViewById<AddMoreListView>(R.id.list_addmore).setOnItemClickListener { _, _, i, _ ->
            val data = mListData[i]
            // The clicked position indexes mListData directly. The list view and the position go
            // to the presenter together with the id, so it can update that message's status.
            val id = data.id
            // 更新消息状态
            presenter.update(id, findViewById<AddMoreListView>(R.id.list_addmore), i)
        }

        // Refresh reloads with flag 2 and load-more with flag 3, so loadData knows whether to
        // clear the list or append to it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            presenter.allData(2, userId(), type)
        }

        findViewById<AddMoreListView>(R.id.list_addmore).setOnBottomListener {
            presenter.allData(3, userId(), type)
        }
    }

    //*****************************************************************************************
    // MessageListView
    //*****************************************************************************************

    override fun loadData(flg: Int, total: Long, data: List<MsgDataBean>) {
        // A first load or refresh replaces the list, while load-more appends to it. With an empty
        // result for flag 1 or 2 the list is still cleared, so the no-data button shows over an
        // empty list.
        when (flg) {
            1, 2 -> mListData.clear()
        }

        if (data.isNotEmpty()) {
            mListData.addAll(data)

            // The footer is set up from 10 together with the server's total.
            findViewById<AddMoreListView>(R.id.list_addmore)
                    .setIsAddFooterView(10, total)

            when (flg) {
                2 -> {
                    toastShowShort("刷新成功")
                    findViewById<AddMoreListView>(R.id.list_addmore)
                            .removeListFooterView()
                    findViewById<Button>(R.id.btn_netError)
                            .visibility = View.GONE
                }
                3 -> {
                    findViewById<AddMoreListView>(R.id.list_addmore)
                            .removeListFooterView()
                }
            }
        } else {
            when (flg) {
                1, 2 -> {
                    findViewById<Button>(R.id.btn_noData)
                            .visibility = View.VISIBLE
                }
                3 -> {
                    findViewById<AddMoreListView>(R.id.list_addmore)
                            .setFooterViewText(1, "别拉了，到底啦")
                }
            }
        }
        // The adapter is notified on every path, including an empty result.
        mListAdapter.notifyDataSetChanged(mListData)
    }

    /**
     * Only the first load shows the refresh spinner. Every flag hides the no-data button, and
     * flags 1 and 2 also hide the network-error layout.
     */
    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                        .isRefreshing = true
                findViewById<Button>(R.id.btn_noData)
                        .visibility = View.GONE
                findViewById<LinearLayout>(R.id.lLayout_netError)
                        .visibility = View.GONE
                findViewById<AddMoreListView>(R.id.list_addmore)
                        .removeListFooterView()
            }
            2 -> {
                findViewById<LinearLayout>(R.id.lLayout_netError)
                        .visibility = View.GONE
                findViewById<Button>(R.id.btn_noData)
                        .visibility = View.GONE
            }
            3 -> {
                findViewById<Button>(R.id.btn_noData)
                        .visibility = View.GONE
            }

        }
    }

    /**
     * A failed load-more turns the footer into a retry prompt. Other failures only show a toast,
     * and unknown flags are ignored.
     */
    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> toastShowShort("获取数据列表失败")
            2 -> toastShowShort("刷新失败")
            3 -> {
                findViewById<AddMoreListView>(R.id.list_addmore)
                        .setFooterViewText(2, "加载失败，点击加载更多！")
            }
            else -> {
            }
        }
    }

    /**
     * Stops the spinner for both the first load and a refresh, since the pull gesture also starts
     * it. Load-more never touches the spinner.
     */
    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                        .isRefreshing = false
            }

        }
    }

    /**
     * Runs on the main thread. Only the message "1" triggers a reload, as a first load with flag
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message == "1") {
            presenter.allData(1, userId(), type)
        }
    }

    /**
     * The presenter is detached and the bus unregistered after super.onDestroy, which ends the
     * presenter callbacks and the EventBus reloads.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        unregisterEventBus(this)

    }

}
