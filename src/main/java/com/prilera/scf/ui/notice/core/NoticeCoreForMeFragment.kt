/*
 * Shows the notices addressed to the current user in a pull-to-refresh list that loads further
 * pages on reaching the bottom, and opens a detail screen when a notice is tapped. Every request
 * goes through NoticeForMeListPresenter.allData with a flag. The view callbacks onStart, loadData,
 * onFailure and onFinish each switch on that flag to decide whether the list is cleared or
 * appended to and which spinner, footer or empty-state view changes. A true NoticeEvent triggers a
 * refresh. The EventBus registration and presenter attachment made in afterInjectView are undone
 * in onDestroy.
 */
package com.prilera.scf.ui.notice.core

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.NoticeCoreForMeListAdapter
import com.prilera.scf.common.event.NoticeEvent
import com.prilera.scf.model.NoticeForMeDataBean
import com.prilera.scf.presenter.NoticeForMeListPresenter
import com.prilera.scf.ui.notice.NoticeDetailActivity
import com.prilera.scf.view.NoticeForMeListView
import com.prilera.scf.ui.MainActivity

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticeCoreForMeFragment : BaseFragment<MainActivity, NoticeCoreForMeFragment>(), NoticeForMeListView {
    private lateinit var presenter: NoticeForMeListPresenter
    private lateinit var mListAdapter: NoticeCoreForMeListAdapter
    private val mListData = ArrayList<NoticeForMeDataBean>()

    fun newInstance(index: Int): NoticeCoreForMeFragment {
        val f = NoticeCoreForMeFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        f.arguments = bundle
        return f
    }

    override fun initLayout() = R.layout.fragment_core_notice_for_me

    override fun afterInjectView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Created here rather than at declaration because it needs userId(); onDestroy relies on
        // this assignment having happened.
        presenter = NoticeForMeListPresenter(userId())
        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh))
        mListAdapter = NoticeCoreForMeListAdapter(activity!!, mListData, R.layout.item_notice)
        view.findViewById<AddMoreListView>(R.id.list_addmore).adapter = mListAdapter

        // The initial load (flag 1) is issued after the adapter is bound, so loadData can use it.
        presenter.allData(1)
        initEvent()
    }

    private fun initEvent() {
        //点击通知
        view.findViewById<AddMoreListView>(R.id.list_addmore).setOnItemClickListener {
            _, _, position, _ ->
            val noticeData = mListData[position]
            startActivity(Intent(activity,NoticeDetailActivity::class.java))
            // The notice id is stored in preferences under "notice_id" instead of in the intent;
            // startActivity only queues the launch, so this write finishes before the detail
            // screen is created on the main thread.
            PreferencesUtil.putString(activity, "notice_id",noticeData.id)
        }

        //刷新回调
        (view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)).setOnRefreshListener({
            presenter.allData(2)
        })
        //点击加载回调
        view.findViewById<AddMoreListView>(R.id.list_addmore).setOnBottomListener({
            presenter.allData(3)
        })
    }

    /**
     * 获取数据成功
     * 1 全部，2 刷新，3 加载更多，
     */
    override fun loadData(flg: Int, total: Long, data: List<NoticeForMeDataBean>) {
        when (flg) {
            // Flag 3 keeps the existing rows, so a further page is appended after them.
            1,2 -> mListData.clear()
            3 -> {
            }
        }
        if (data.isNotEmpty()) {
            for (i in (0 until data.size)) {
                mListData.add(data[i])
            }

            // Called with 10 and the reported total after every non-empty page.
            view.findViewById<AddMoreListView>(R.id.list_addmore).setIsAddFooterView(10, total)

            when (flg) {
                1 -> {
                }
                2 -> {
                    toastShowShort("刷新成功")
                    view. findViewById<AddMoreListView>(R.id.list_addmore).removeListFooterView()
                    view. findViewById<Button>(R.id.btn_netError).visibility = View.GONE
                }
                3 -> {
                    //再次隐藏，恢复状态--可有可无，都执行一遍
                    view.findViewById<AddMoreListView>(R.id.list_addmore).removeListFooterView()
                }
            }

        } else {
            when (flg) {
                // An empty result for 1 or 2 leaves the list cleared and shows the no-data button;
                // for 3 the rows stay and only the footer text changes.
                1,2 -> view.findViewById<Button>(R.id.btn_noData).visibility = View.VISIBLE
                3 -> view.findViewById<AddMoreListView>(R.id.list_addmore).setFooterViewText(1,"别拉了，到底啦")
            }
        }
        // also after an empty page, so a list cleared by 1 or 2 is redrawn empty
        mListAdapter.notifyDataSetChanged(mListData)
    }


    /**
     * 获取数据列表开始
     * 1 全部，2 刷新，3 加载更多
     */
    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
                // Only the full load turns the spinner on here; for 2 a pull gesture has already
                // shown it, and 3 never touches it.
                view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = true
                view. findViewById<Button>(R.id.btn_noData).visibility = View.GONE
                view. findViewById<LinearLayout>(R.id.lLayout_netError).visibility = View.GONE
                view. findViewById<AddMoreListView>(R.id.list_addmore).removeListFooterView()
            }
            2 -> {
                view. findViewById<LinearLayout>(R.id.lLayout_netError).visibility = View.GONE
                view. findViewById<Button>(R.id.btn_noData).visibility = View.GONE
            }
            3 -> {
                view. findViewById<Button>(R.id.btn_noData).visibility = View.GONE
            }
        }
    }

    /**
     * 获取数据列表失败
     * 1 全部，2 刷新，3 加载更多，
     */
    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> toastShowShort("获取数据列表失败")
            2 -> toastShowShort("刷新失败")
            // A failed page leaves the rows as they are; only the footer text is changed.
            3 -> view.findViewById<AddMoreListView>(R.id.list_addmore).setFooterViewText(2,"加载失败，点击加载更多！")
        }
    }

    /**
     * 获取数据列表完成
     */
    override fun onFinish(flg: Int) {
        when (flg) {
            // Flag 3 never starts the spinner, so only 1 and 2 stop it.
            1,2 -> view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: NoticeEvent) {
        // getMessage yields a Boolean here; false is ignored, and true refreshes with flag 2.
        val flag = messageEvent.getMessage()
        if (flag)
            presenter.allData(2)
    }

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
