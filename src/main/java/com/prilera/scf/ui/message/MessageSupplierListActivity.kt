/*
 * Shows the supplier-approval message list for the current user, loading pages of type 5 through a
 * MessageListPresenter attached to this activity. allData is called with flag 1 on the first load
 * and on a "1" MessageEvent, 2 from pull-to-refresh and 3 from the bottom-of-list listener. The
 * view callbacks switch on those flags to update the spinner, the empty and error views and the
 * footer. mListData is the one list the adapter shows. Flags 1 and 2 replace it and flag 3 appends
 * to it. Tapping a row hides its read marker at once, then asks the presenter to update that
 * message, and updateView then posts "2" to other subscribers.
 */
package com.prilera.scf.ui.message

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.MessageSupplierListAdapter
import com.prilera.scf.common.event.MessageEvent
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.presenter.MessageListPresenter
import com.prilera.scf.view.MessageListView

import kotlinx.android.synthetic.main.activity_message_supplier.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 供应商审批消息
 */
class MessageSupplierListActivity : BaseActivity<MessageSupplierListActivity>(), MessageListView {

    /**
     * Assigned and attached in afterInjectView and detached in onDestroy, so it must not be
     * touched before afterInjectView.
     */
    private lateinit var presenter: MessageListPresenter

    /**
     * The adapter draws this list, and clicks index it by list position.
     */
    private val mListData = ArrayList<MsgDataBean>()
    private lateinit var mListAdapter: MessageSupplierListAdapter

    override fun initLayout(): Int {
        return R.layout.activity_message_supplier
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        // 设置标题
        abTitleTV.text = "供应商审批"

        // EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // greenrobot EventBus throws on a second registration of the same subscriber, hence
            // the check.
            EventBus.getDefault().register(this)
        }

        // This screen and the store list share this presenter and differ only in the type
        // that allData takes: 5 here, 2 there.
        presenter = MessageListPresenter()
        presenter.attachView(this)

        // The first load is requested before the adapter is built, so results must not reach
        // loadData before mListAdapter is assigned.
        presenter.allData(1, userId(), 5)

        // 设置下拉刷新控件
        UIHelper.setSwipeRefreshLayoutColors(swiperefresh)
        // 初始化适配器
        mListAdapter = MessageSupplierListAdapter(this, mListData, R.layout.item_message_supplier)
        list_addmore.setAdapter(mListAdapter)

        initEvent()
    }

    private fun initEvent() {
        list_addmore.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val bean = mListData[position]

            // gone view
            val layout = list_addmore.getChildAt(position - list_addmore.firstVisiblePosition) as LinearLayout
            val tv_read = layout.findViewById<TextView>(R.id.tv_read)
            // The marker is hidden at once on the recycled view, before the presenter's update
            // call.
            tv_read.visibility = View.GONE

            // Only the id and position are passed; mListData is left as it was.
            presenter.update(bean.id, list_addmore, position)
        }
        swiperefresh.setOnRefreshListener { presenter.allData(2, userId(), 5) }
        list_addmore.setOnBottomListener { presenter.allData(3, userId(), 5) }
    }

    fun updateView(position: Int) {
        presenter.updateSingle(list_addmore, position)
        // Event below reacts only to "1", so this post reaches other screens, not this one.
        val messageEvent = MessageEvent("2")
        EventBus.getDefault().post(messageEvent)
    }

    override fun loadData(flg: Int, total: Long, data: List<MsgDataBean>) {
        when (flg) {
            1, 2 -> {
                // Flags 1 and 2 rebuild the list from scratch, while flag 3 keeps existing rows
                // and adds the next page.
                mListData.clear()
            }
        }
        if (data.isNotEmpty()) {
            mListData.addAll(data)

            // 是否显示加载更多
            list_addmore.setIsAddFooterView(10, total)

            when (flg) {
                2 -> {
                    toastShowShort("刷新成功")
                    list_addmore.removeListFooterView()

                    // gone view
                    btn_netError.visibility = View.GONE
                }
                3 -> {
                    list_addmore.removeListFooterView()
                }
            }
        } else {
            when (flg) {
                1, 2 -> {
                    // Stays visible until onStart hides it for the next request of any flag.
                    btn_noData.visibility = View.VISIBLE
                }
                3 -> {
                    // With flag 3, an empty page leaves the shown rows as they are and only
                    // changes the footer text.
                    list_addmore.setFooterViewText(1, "别拉了，到底啦")
                }
            }
        }
        // also after an empty page, so a list cleared by 1 or 2 is redrawn empty
        mListAdapter.notifyDataSetChanged(mListData)
    }

    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
                swiperefresh.isRefreshing = true
                btn_noData.visibility = View.GONE
                lLayout_netError.visibility = View.GONE
                // A first load also clears any footer left by earlier paging.
                list_addmore.removeListFooterView()
            }
            2 -> {
                lLayout_netError.visibility = View.GONE
                btn_noData.visibility = View.GONE
            }
            3 -> {
                btn_noData.visibility = View.GONE
            }
        }
    }

    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> {
                toastShowShort("获取数据列表失败")
            }
            2 -> {
                toastShowShort("刷新失败")
            }
            3 -> {
                // The footer shows a failure text for paging, while failures with flags 1 and 2
                // only show a toast.
                list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
            }
        }
    }

    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> {
                // The spinner is only turned on for flags 1 and 2, so flag 3 needs no reset.
                swiperefresh.isRefreshing = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()

        // Unregistering stops deliveries to this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "1" -> {
                // Reloads with flag 1, which clears mListData before the new rows arrive.
                presenter.allData(1, userId(), 5)
            }
        }
    }

}
