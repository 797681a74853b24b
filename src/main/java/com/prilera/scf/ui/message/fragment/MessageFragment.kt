/*
 * Shows the user's message categories in a pull-to-refresh list, or, depending on the
 * application's status value, a notice screen in place of the list. The presenter is attached once
 * the view is injected and detached in onDestroy. It answers through the MessageView callbacks
 * with a flag: 1 for plain loads and 2 for pull-to-refresh, which alone drives the refresh
 * spinner. Loads start from lazyLoad, onResume, the mark-all-read button and the return from
 * MessageListActivity. Every load refills the same mListData that the adapter reads.
 */
package com.prilera.scf.ui.message.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.MessageListAdapter
import com.prilera.scf.model.MessageData
import com.prilera.scf.presenter.MessagePresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.message.MessageListActivity
import com.prilera.scf.view.MessageView
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : BaseFragment<MainActivity, MessageFragment>(), MessageView {

    fun newInstance(index: Int): MessageFragment {
        val fragment = MessageFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_message
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()
        // Status must be read before initView, which picks the visible layout from it, and before
        // lazyLoad, which only loads for status 1.
        status = mApplication.status
        abTitleTV!!.text = "消息"
        if (status == 1) {
            // The mark-all-read action is shown only for status 1, the only status that shows the
            // list.
            abActionIBtn!!.text = "全部已读"
            abActionIBtn!!.visibility = View.VISIBLE
        }
        initView(status)
        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)
        // The adapter keeps mListData itself, so loadData refills that same list and then notifies
        // the adapter instead of building a new one.
        mListAdapter = MessageListAdapter(activity!!, mListData, R.layout.item_message)
        list_addmore!!.adapter = mListAdapter
        initEvent()
    }

    override fun lazyLoad() {
        // Loads at most once, and only after the view is prepared and the fragment is visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return
        }
        if (status == 1) {
            presenter.allData(1, userId(), false)
        }
        mHasLoadedOnce = true
    }

    private fun initEvent() {
        // Passes true for the mark-all-read request with flag 1, while pull-to-refresh uses flag 2
        // so the spinner callbacks react.
        abActionIBtn!!.setOnClickListener { presenter.allData(1, userId(), true) }
        list_addmore!!.setOnItemClickListener { _, _, position, _ ->
            val data = mListData[position]
            val intent = Intent(activity, MessageListActivity::class.java)
            intent.putExtra("type", data.type)
            intent.putExtra("title", data.typeName)
            startActivityForResult(intent, CODE)
        }
        swipeRefresh!!.setOnRefreshListener { presenter.allData(2, userId(), false) }
    }

    override fun loadData(flg: Int, data: List<MessageData>) {
        if (flg == 2) {
            toastShowShort("刷新成功")
            swipeRefresh!!.isRefreshing = false
        }
        // An empty result keeps the old rows in mListData but hides the list, so only btn_data
        // shows.
        if (!data.isEmpty()) {
            mListData.clear()
            mListData.addAll(data)
            mListAdapter.notifyDataSetChanged()
        }
        btn_data!!.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        layout_listView!!.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onStart(flg: Int) {
        // Flag 1 loads run without a visible spinner, so only flag 2 touches it.
        if (flg == 2) swipeRefresh!!.isRefreshing = true
    }

    override fun onFailure(flg: Int) {
        if (flg == 2) swipeRefresh!!.isRefreshing = false
    }

    override fun onFinish(flg: Int) {
        if (flg == 2) swipeRefresh!!.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any return, whatever the request or result code, so changes made in
        // MessageListActivity show up.
        presenter.allData(1, userId(), false)
    }

    // Only status 1 shows the message list; 0, 2 and 3 show a status notice instead
    private fun initView(status: Int) {
        when (status) {
            1 -> {
                layout_status!!.visibility = View.GONE
                layout_page!!.visibility = View.VISIBLE
            }
            0, 2, 3 -> {
                layout_page!!.visibility = View.GONE
                layout_status!!.visibility = View.VISIBLE
                when (status) {
                    0 -> {
                        iv_status!!.setImageResource(R.mipmap.ic_status_yes)
                        tv_status!!.visibility = View.VISIBLE
                        tv_status!!.text = "企业审核中…"
                        tv_wait!!.visibility = View.VISIBLE
                        tv_wait!!.text = "请耐心等待"
                    }
                    2 -> {
                        iv_status!!.setImageResource(R.mipmap.ic_status_no)
                        tv_status!!.text = "审核未通过"
                        tv_status!!.visibility = View.VISIBLE
                        tv_wait!!.visibility = View.GONE
                    }
                    3 -> {
                        iv_status!!.setImageResource(R.mipmap.ic_status_computer)
                        tv_status!!.visibility = View.GONE
                        tv_wait!!.visibility = View.VISIBLE
                        tv_wait!!.text = "企业尚未完成初始化设置，请在电脑端操作"
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads on every resume until lazyLoad sets mHasLoadedOnce. Unlike lazyLoad, this load
        // does not check status.
        if (!mHasLoadedOnce) {
            presenter.allData(1, userId(), false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private val presenter = MessagePresenter()
    private lateinit var mListAdapter: MessageListAdapter
    // Shared with the adapter and indexed by position in the item click listener, so its order
    // must match the rows shown.
    private val mListData = ArrayList<MessageData>()
    private var status: Int = 0
    private var CODE: Int = 0
}
