/*
 * A paged list of warehouse orders filtered by the "status" argument, loaded by
 * CoreWareOrderListPresenter through the CoreWareOrderListView callbacks. Each request carries a
 * flag: 1 for the initial or filtered load, 2 for pull-to-refresh, 3 for the next page at the
 * bottom. onStart, loadData, onFailure and onFinish switch on that same flag to update the
 * spinner, the footer and the empty-state views. Statuses "0" and "2" load as soon as the view
 * exists, and others wait for lazyLoad. A WareSelectEvent stores the search bean that later
 * refreshes and page loads reuse.
 */
package com.prilera.scf.ui.awork.core.fragment

import android.content.Intent
import android.os.Bundle
import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.CoreWareOrderListAdapter
import com.prilera.scf.common.event.WareSelectEvent
import com.prilera.scf.model.CoreWareDataBean
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.presenter.CoreWareOrderListPresenter
import com.prilera.scf.ui.awork.core.CoreWareOrderActivity
import com.prilera.scf.ui.awork.core.CoreWareOrderDetailActivity
import com.prilera.scf.view.CoreWareOrderListView
import kotlinx.android.synthetic.main.fragment_work_core_ware_order.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.View

class CoreWareOrderFragment : BaseFragment<CoreWareOrderActivity,CoreWareOrderFragment>(), CoreWareOrderListView {

    /**
     * This stays null until a WareSelectEvent arrives. getData always sends null, so only
     * filtered, refresh and paging requests carry it.
     */
    private var bean :CoreWareSearchBean? = null
    private var status = ""
    private val presenter = CoreWareOrderListPresenter()
    /**
     * The adapter and the item click handler both read this same list. The click handler uses the
     * clicked position as an index into it.
     */
    private val mListData = ArrayList<CoreWareDataBean>()
    private lateinit var mListAdapter : CoreWareOrderListAdapter

    fun newInstance(index: Int, status: String): CoreWareOrderFragment {
        val fragment = CoreWareOrderFragment()
        val bundle = Bundle()
        bundle.putInt(BaseFragment.getINDEX(), index)
        bundle.putString("status", status)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_work_core_ware_order

    override fun afterInjectView(savedInstanceState: Bundle?) {
        registerEventBus(this)
        status = this.arguments!!.getString("status")

        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)

        mListAdapter = CoreWareOrderListAdapter(activity!!, mListData, R.layout.item_core_ware_order)
        list_addmore.adapter = mListAdapter

        // These two statuses load right away and set the loaded mark, so lazyLoad will not fetch a
        // second time.
        when(status){
            "0","2" -> {
                getData()
                setMHasLoadedOnce(true)
            }
        }
        initEvent()
    }

    override fun lazyLoad() {
        //只有做在第一次可见且没有加载的时候
        if (!isPrepared || !isVisible || mHasLoadedOnce) return
        getData()
        setMHasLoadedOnce(true)
    }

    private fun getData(){
        presenter.select(1, userDetailsId(),status,null)
    }

    private fun initEvent(){
        swipeRefresh.setOnRefreshListener { presenter.select(2, userDetailsId(),status,bean) }

        list_addmore.setOnItemClickListener { _, _, i, _ ->
            val data = mListData[i]
            startActivity(Intent(act, CoreWareOrderDetailActivity::class.java).putExtra("id",data.id))
        }
        list_addmore.setOnBottomListener { presenter.select(3, userDetailsId(),status,bean) }
    }

    /**
     * Flags 1 and 2 clear the list so the results replace it, while flag 3 appends. When the
     * result is empty, a page load ends with end text in the footer. An empty first load or
     * refresh leaves the list cleared and shows btn_noData.
     */
    override fun loadData(flg: Int, total: Long, data: MutableList<CoreWareDataBean>) {
        when(flg){
            2,1 -> mListData.clear()
        }
        if (!data.isEmpty()) {
            mListData.addAll(data)
            list_addmore.setIsAddFooterView(10, total)
            when (flg) {
                3 -> list_addmore.removeListFooterView()
                2 -> {
                    "刷新成功".toastShowShort()
                    list_addmore.removeListFooterView()
                    btn_netError.visibility = View.GONE
                }
            }
        } else {
            when (flg) {
                3 -> list_addmore.setFooterViewText(1, "别拉了，到底啦")
                2,1-> btn_noData.visibility = View.VISIBLE
            }
        }
        mListAdapter.notifyDataSetChanged(mListData)
    }

    /**
     * Only flag 1 turns the spinner on here. For flag 2 the swipe gesture has already shown it.
     */
    override fun onStart(flg: Int) {
        when(flg){
            1 -> {
                swipeRefresh.isRefreshing = true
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
        when(flg){
            1 -> "获取数据列表失败".toastShowShort()
            2 -> "刷新失败".toastShowShort()
            // A failed page load shows a retry prompt in the footer instead of a toast.
            3 -> list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
        }
    }

    override fun onFinish(flg: Int) {
        when(flg){
            // Paging never starts the spinner, so only flags 1 and 2 stop it.
            1 ,2 -> swipeRefresh.isRefreshing = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: WareSelectEvent) {
        val data: CoreWareSearchBean? = messageEvent.message
        bean = data
        // Picking a filter reloads with flag 1, which replaces the list.
        presenter.select(1, userDetailsId(),status, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached before unregistering, so callbacks from requests still in
        // flight no longer reach a destroyed view.
        presenter.detachView()
        unregisterEventBus(this)
    }
}
