/*
 * Lists invoice messages with pull-to-refresh and load-on-scroll, backed by MessageListPresenter.
 * Every allData request passes a flag: 1 for the first load, 2 for a pull refresh and 3 for the
 * next page. The onStart, loadData, onFailure and onFinish callbacks take the same flag values and
 * branch on them to update the list, its footer and the no-data and error views. Tapping a row
 * asks the presenter to update that message, and updateView redraws the row. The activity is
 * registered on EventBus so that an incoming MessageEvent can trigger a reload.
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
import com.prilera.scf.adapter.MessageBillListAdapter
import com.prilera.scf.common.event.MessageEvent
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.presenter.MessageListPresenter
import com.prilera.scf.view.MessageListView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageBillListActivity : BaseActivity<MessageBillListActivity>(),MessageListView {

    /**
     * This is the same list object given to the adapter. loadData changes it in place and then
     * passes it to notifyDataSetChanged.
     */
    private val mListData = ArrayList<MsgDataBean>()
    private lateinit var mListAdapter: MessageBillListAdapter
    private lateinit var presenter: MessageListPresenter

    override fun initLayout(): Int {
        return R.layout.activity_message_bill
    }

    override fun initParameter(bundle: Bundle?) {}

    override fun afterInjectView() {

        val tv = findViewById<TextView>(R.id.abTitleTV)
        tv.text = "发票消息"

        initTopView()

        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        presenter = MessageListPresenter()
        presenter.attachView(this)

        // Flag 1 is the first load; every call in this class passes the same userId and 4.
        presenter.allData(1, userId(), 4)

        UIHelper.setSwipeRefreshLayoutColors(findViewById<SwipeRefreshLayout>(R.id.swiperefresh))

        mListAdapter = MessageBillListAdapter(this, mListData, R.layout.item_message_bill)

        val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)

        addMoreListView.adapter = mListAdapter

        initEvent()
    }

    private fun initEvent() {
        // The click position is used directly as an index into mListData.
        val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)
        //点击更新
        addMoreListView.setOnItemClickListener { parent, view, i, l ->
            val bean = mListData[i]
            // The position goes with the id so the presenter can redraw just that row.
            presenter.update(bean.id, addMoreListView, i)
        }

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        swipeRefreshLayout.setOnRefreshListener {
            //下拉刷新
            presenter.allData(2, userId(), 4)
        }

        addMoreListView.setOnBottomListener {
            //加载数据
            presenter.allData(3, userId(), 4)
        }
    }

    /**
     * The MessageEvent carries "2", but this class's own subscriber only reloads on "1", so
     * posting it does not reload this list.
     */
    fun updateView(position: Int) {
        val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)
        presenter.updateSingle(addMoreListView,position)

        val event = MessageEvent("2")
        EventBus.getDefault().post(event)
    }

    /**
     * Flags 1 and 2 replace the list, while flag 3 appends to it. For example, a refresh that
     * returns 5 rows clears the old ones, adds the 5, shows a toast, removes the footer and hides
     * the error button.
     */
    override fun loadData(flg: Int, total: Long, data: List<MsgDataBean>) {
        when(flg){
            1, 2 -> mListData.clear()
        }

        if (data.isNotEmpty()){
            mListData.addAll(data)
            val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)
            addMoreListView.setIsAddFooterView(10, total)
            when(flg){
                2 -> {
                    toastShowShort("刷新成功")
                    addMoreListView.removeListFooterView()
                    val button = findViewById<Button>(R.id.btn_netError)
                    button.visibility = View.GONE
                }
                3 -> {
                    addMoreListView.removeListFooterView()
                }
            }
        }else{
            // An empty first load or refresh shows the no-data button. An empty page load instead
            // sets the footer, in state 1, to its end-of-list text.
            when(flg){
                1,2 -> {
                    val button = findViewById<Button>(R.id.btn_noData)
                    button.visibility = View.VISIBLE
                }
                3 -> {
                    val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)
                    addMoreListView.setFooterViewText(1, "别拉了，到底啦")
                }
            }
        }
        // also after an empty page, so a list cleared by 1 or 2 is redrawn empty
        mListAdapter.notifyDataSetChanged(mListData)
    }

    /**
     * Runs before each request. Flag 1 shows the spinner itself and clears the no-data view, the
     * error view and the footer. Flag 2 hides only the no-data and error views. Flag 3 hides only
     * the no-data button.
     */
    override fun onStart(flg: Int) {
        when(flg){
            1 -> {
                val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
                swipeRefreshLayout.isRefreshing = true
                val button = findViewById<Button>(R.id.btn_noData)
                button.visibility = View.GONE
                val linearLayout = findViewById<LinearLayout>(R.id.lLayout_netError)
                linearLayout.visibility = View.GONE
                val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)
                addMoreListView.removeListFooterView()
            }
            2 -> {
                val linearLayout = findViewById<LinearLayout>(R.id.lLayout_netError)
                linearLayout.visibility = View.GONE
                val button = findViewById<Button>(R.id.btn_noData)
                button.visibility = View.GONE
            }
            3 -> {
                val button = findViewById<Button>(R.id.btn_noData)
                button.visibility = View.GONE
            }
        }
    }

    /**
     * A failure leaves mListData as it was. Flags 1 and 2 only show a toast, while flag 3 puts the
     * footer into state 2 with a tap-to-retry text.
     */
    override fun onFailure(flg: Int) {
        when(flg){
            1 -> {
                toastShowShort("获取数据列表失败")
            }
            2 -> {
                toastShowShort("刷新失败")
            }
            3 -> {
                val addMoreListView = findViewById<AddMoreListView>(R.id.list_addmore)
                addMoreListView.setFooterViewText(2, "加载失败，点击加载更多！")
            }
        }
    }

    /**
     * Stops the spinner that flag 1 started, or that the swipe gesture started for flag 2. Page
     * loads never use the spinner.
     */
    override fun onFinish(flg: Int) {
        when(flg){
            1,2 -> {
                val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Unregisters only if registered, matching the guarded registration in afterInjectView.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: MessageEvent){
        if (event.message == "1"){
            presenter.allData(1, userId(), 4)
        }
    }
}
