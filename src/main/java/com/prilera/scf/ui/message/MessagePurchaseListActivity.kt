/*
 * Lists purchase reconciliation messages page by page, driven by a MessageListPresenter that
 * reports back through the MessageListView callbacks. Setup in afterInjectView runs in a fixed
 * order: EventBus registration, presenter creation and attach, the first request, then adapter and
 * listeners. Every request passes a flag (1 first load, 2 pull-to-refresh, 3 load more), and the
 * presenter returns it to onStart, loadData, onFailure and onFinish, which pick their view changes
 * by it. mListData is the single backing list for adapter and clicks, and a MessageEvent "1" from
 * the bus triggers a fresh first load.
 */
package com.prilera.scf.ui.message

import android.os.Bundle
import android.view.View

import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.MessagePurchaseListAdapter
import com.prilera.scf.common.event.MessageEvent
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.presenter.MessageListPresenter
import com.prilera.scf.view.MessageListView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_message_purchase.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 采购对账消息列表页面
 *
 */

class MessagePurchaseListActivity : BaseActivity<MessagePurchaseListActivity>(), MessageListView {

    /**
     * Mutated in place by loadData and read by position in the click handler, so it must stay in
     * the order the list displays.
     */
    private val mListData = ArrayList<MsgDataBean>()
    private lateinit var mListAdapter: MessagePurchaseListAdapter
    /**
     * Only set in afterInjectView; listeners, updateView and the event handler depend on it being
     * set first.
     */
    private lateinit var presenter: MessageListPresenter

    override fun initLayout(): Int {
        return R.layout.activity_message_purchase
    }

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "采购对账消息"
        // A second register call for the same subscriber makes EventBus throw, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        presenter = MessageListPresenter()
        presenter.attachView(this)
        // Each allData call on this screen passes 3 as its last argument.
        presenter.allData(1, userId(), 3)

        // 设定刷新进度条颜色
        UIHelper.setSwipeRefreshLayoutColors(swiperefresh)

        // 初始化Adapter
        mListAdapter = MessagePurchaseListAdapter(this, mListData, R.layout.item_message_purchase)

        list_addmore.adapter = mListAdapter

        initEvent()
    }

    private fun initEvent() {

        // The position indexes mListData and is passed on, so the presenter can refresh that one row.
        list_addmore.setOnItemClickListener { parent, view, position, id ->
            val msgDataBean = mListData[position]
            presenter.update(msgDataBean.id, list_addmore, position)
        }

        // 下拉刷新
        swiperefresh.setOnRefreshListener { presenter.allData(2, userId(), 3) }

        // 加载更多
        list_addmore.setOnBottomListener { presenter.allData(3, userId(), 3) }
    }

    /**
     * Has the presenter refresh just that row, then posts MessageEvent "2", which this screen's
     * own handler ignores, so no reload follows here.
     */
    fun updateView(position: Int) {
        presenter.updateSingle(list_addmore, position)
        val messageEvent = MessageEvent("2")
        EventBus.getDefault().post(messageEvent)
    }

    override fun loadData(flg: Int, total: Long, data: List<MsgDataBean>) {
        // Flags 1 and 2 replace the rows; flag 3 keeps them and appends the new page.
        when (flg) {
            1 -> mListData.clear()
            2 -> mListData.clear()
        }
        // Example: flag 1 with an empty page leaves an empty list and shows btn_noData; flag 3
        // with 10 rows appends them and removes the loading footer.
        if (!data.isEmpty()) {
            mListData.addAll(data)
            list_addmore.setIsAddFooterView(10, total)


            when (flg) {
                2 -> {
                    toastShowShort("刷新成功")
                    list_addmore.removeListFooterView()
                    btn_netError.visibility = View.GONE
                }
                3 -> list_addmore.removeListFooterView()
            }
        } else {
            when (flg) {
                1 -> btn_noData.visibility = View.VISIBLE
                2 -> btn_noData.visibility = View.VISIBLE
                3 -> list_addmore.setFooterViewText(1, "别拉了，到底啦")
            }
        }
        // also after an empty page, so a list cleared by 1 or 2 is redrawn empty
        mListAdapter.notifyDataSetChanged(mListData)
    }

    /**
     * For flag 2 the spinner is already visible from the pull gesture, so this step only hides the
     * empty and error views.
     */
    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
                swiperefresh.isRefreshing = true
                btn_noData.visibility = View.GONE
                lLayout_netError.visibility = View.GONE
                list_addmore.removeListFooterView()
            }
            2 -> {
                lLayout_netError.visibility = View.GONE
                btn_noData.visibility = View.GONE
            }
            3 -> btn_noData.visibility = View.GONE
        }
    }

    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> toastShowShort("获取数据列表失败")
            2 -> toastShowShort("刷新失败")
            3 -> list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
        }
    }

    /**
     * Load more (3) never turns the spinner on, so it is switched off only for 1 and 2.
     */
    override fun onFinish(flg: Int) {
        when (flg) {
            1 -> swiperefresh.isRefreshing = false
            2 -> swiperefresh.isRefreshing = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter.
        presenter.detachView()

        // After this the bus no longer keeps or calls this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread so the reload and its view updates happen on the UI thread; only
     * message "1" reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message == "1") {
            presenter.allData(1, userId(), 3)
        }
    }
}
