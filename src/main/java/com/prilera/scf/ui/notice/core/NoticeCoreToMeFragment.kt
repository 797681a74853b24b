/*
 * Shows a list of notices addressed to the current user, filtered by the label in tv_select, with
 * pull-to-refresh and load-more at the bottom. afterInjectView registers with EventBus, creates
 * the presenter for the user id, binds the adapter and starts the first load. Calls to allData
 * pass flag 1 for a fresh load, 2 for a refresh and 3 for the next page, and onStart, loadData,
 * onFailure and onFinish branch on the same values. onDestroy detaches the presenter and
 * unregisters from EventBus.
 */
package com.prilera.scf.ui.notice.core

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.NoticeCoreToMeListAdapter
import com.prilera.scf.common.event.NoticeEvent
import com.prilera.scf.common.widget.NoticePopupWindow
import com.prilera.scf.model.NoticeToMeDataBean
import com.prilera.scf.presenter.NoticeToMeListPresenter
import com.prilera.scf.ui.notice.NoticeDetailActivity
import com.prilera.scf.view.NoticeToMeListView
import com.prilera.scf.ui.MainActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_core_notice_to_me.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticeCoreToMeFragment : BaseFragment<MainActivity, NoticeCoreToMeFragment>(), NoticeToMeListView {
    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    /**
     * Shared by the adapter and the item-click handler, so a tapped position indexes exactly what
     * is shown; flags 1 and 2 clear it and flag 3 appends to it.
     */
    private val mListData = ArrayList<NoticeToMeDataBean>()
    private lateinit var mListAdapter: NoticeCoreToMeListAdapter
    private lateinit var presenter: NoticeToMeListPresenter

    /**
     * Creates a separate fragment and stores index under INDEX in its arguments; the fragment it
     * is called on is not changed.
     */
    fun newInstance(index: Int): NoticeCoreToMeFragment {
        val fragment = NoticeCoreToMeFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout() = R.layout.fragment_core_notice_to_me

    /**
     * The presenter is created before getData and initEvent because both use it, and the adapter
     * is bound before the first result arrives.
     */
    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val userId = userId()
        presenter = NoticeToMeListPresenter(userId)
        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(this.swiperefresh)
        // activity!! throws if the fragment is not attached when views are injected.
        mListAdapter = NoticeCoreToMeListAdapter(activity!!, mListData, R.layout.item_notice)
        list_addmore.setAdapter(mListAdapter)
        getData()
        initEvent()
    }

    private fun initEvent() {
        tv_select.setOnClickListener {
            showDialog(tv_select)
        }
        list_addmore.setOnItemClickListener { _, _, position, _ ->
            val noticeDataBean = mListData[position]
            startActivity(Intent(activity, NoticeDetailActivity::class.java))
            // The chosen notice's id reaches the detail screen only through preferences under
            // "notice_id", not through the Intent.
            PreferencesUtil.putString(activity, "notice_id", noticeDataBean.id)
        }
        swiperefresh.setOnRefreshListener {
            // A pull gesture reloads with flag 2 under the current filter label.
            presenter.allData(2, tv_select.text.toString())
        }
        list_addmore.setOnBottomListener {
            presenter.allData(3, tv_select.text.toString())
        }
    }

    /**
     * Builds a new popup on every tap. Each option writes its label into tv_select before getData,
     * so the reload uses the newly chosen filter.
     */
    private fun showDialog(view: View) {
        val popupWindow = NoticePopupWindow(activity)
        PopupWindowCompat.showAsDropDown(popupWindow, view, 0, 0, Gravity.CENTER_HORIZONTAL)
        val contentView = popupWindow.contentView
        contentView.findViewById<TextView>(R.id.tv_all).setOnClickListener {
            tv_select.text = "全部"
            getData()
            popupWindow.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_unread).setOnClickListener {
            tv_select.text = "未读"
            getData()
            popupWindow.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_read).setOnClickListener {
            tv_select.text = "已读"
            getData()
            popupWindow.dismiss()
        }
    }

    private fun getData() {
        presenter.allData(1, tv_select.text.toString())
    }

    /**
     * Flags 1 and 2 replace the list and flag 3 appends to it. For example, a flag-3 page of 10
     * items after 20 shown leaves 30. An empty page shows the no-data button for 1 or 2, or
     * end-of-list footer text for 3.
     */
    override fun loadData(flg: Int, total: Long, data: List<NoticeToMeDataBean>) {
        when (flg) {
            1, 2 -> mListData.clear()
        }
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                mListData.add(data[i])
            }
            list_addmore.setIsAddFooterView(10, total)
            when (flg) {
                2 -> {
                    toastShowShort("刷新成功")
                    list_addmore.removeListFooterView()
                    btn_netError.visibility = View.GONE
                }
                3 -> {
                    list_addmore.removeListFooterView()
                }
            }
        } else {
            when (flg) {
                1, 2 -> {
                    btn_noData.visibility = View.VISIBLE
                }
                3 -> {
                    list_addmore.setFooterViewText(1, "别拉了，到底啦")
                }
            }
        }
        // also after an empty page, so a list cleared by 1 or 2 is redrawn empty
        mListAdapter.notifyDataSetChanged(mListData)
    }

    /**
     * Flag 1 turns the spinner on itself. Flag 2 comes from the swipe gesture, which already shows
     * the spinner, so that case only hides the placeholders.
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
            3 -> {
                btn_noData.visibility = View.GONE
            }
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
     * Only flags 1 and 2 stop the spinner, because a flag-3 page load never starts it.
     */
    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> {
                swiperefresh.isRefreshing = false
            }
        }
    }

    /**
     * Detaching the presenter and unregistering here pairs with the guarded registration in
     * afterInjectView.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, where these callbacks update widgets. A true message triggers
     * the same refresh as a pull gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: NoticeEvent) {
        val message = messageEvent.message
        if (message) {
            presenter.allData(2, tv_select.text.toString())
        }
    }

}
