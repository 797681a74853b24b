/*
 * Shows a paged list of supplier warehouse orders for one status, loaded by
 * SupWareOrderListPresenter. The presenter calls back into onStart, loadData, onFailure and
 * onFinish with a flag: 1 is a first or new-search load, 2 is pull-to-refresh and 3 is load-more.
 * Statuses "0" and "2" load at once in afterInjectView, and other statuses wait for lazyLoad when
 * the page becomes visible. A WareSupEvent stores search criteria in bean, triggers a fresh flag 1
 * load, and is reused by later refresh and load-more calls. Tapping a row opens a detail screen
 * chosen by the order's own status.
 */
package com.prilera.scf.ui.awork.supplier.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.SupWareOrderListAdapter
import com.prilera.scf.common.event.WareSupEvent
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.model.SupWareDataBean
import com.prilera.scf.presenter.SupWareOrderListPresenter
import com.prilera.scf.ui.awork.core.CoreWareOrderDetailActivity
import com.prilera.scf.ui.awork.supplier.SupWareOrderActivity
import com.prilera.scf.ui.awork.supplier.SupWareOrderDetailActivity
import com.prilera.scf.view.SupWareOrderListView

import kotlinx.android.synthetic.main.fragment_work_core_ware_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupWareOrderFragment : BaseFragment<SupWareOrderActivity, SupWareOrderFragment>(), SupWareOrderListView {
    private val presenter = SupWareOrderListPresenter()
    private val mListData = ArrayList<SupWareDataBean>() // 数据集合
    private lateinit var mListAdapter: SupWareOrderListAdapter // 适配器
    /**
     * Read from the arguments and passed unchanged to every presenter call.
     */
    private var status = ""
    override fun initLayout(): Int {
        return R.layout.fragment_work_core_ware_order
    }

    fun newInstance(index: Int, status: String): SupWareOrderFragment {
        val fragment = SupWareOrderFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        bundle.putString("status", status)
        fragment.arguments = bundle
        return fragment
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        act.registerEventBus(this)
        status = arguments!!.getString("status")
        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)
        mListAdapter = SupWareOrderListAdapter(activity!!, mListData, R.layout.item_sup_ware_order)
        list_addmore.adapter = mListAdapter
        // Only these two statuses load here; setting mHasLoadedOnce stops lazyLoad from loading
        // the same page a second time.
        when (status) {
            "0" -> {
                presenter.getData(1, userDetailsId(), status, null)
                mHasLoadedOnce = true
            }
            "2" -> {
                presenter.getData(1, userDetailsId(), status, null)
                mHasLoadedOnce = true
            }
        }

        initEvent()
    }

    /**
     * Loads at most once, the first time the fragment is prepared and visible, and without search
     * criteria.
     */
    override fun lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            presenter.getData(1, userDetailsId(), status, null)
            mHasLoadedOnce = true
        }
    }

    fun initEvent() {
        swipeRefresh.setOnRefreshListener {
            // Refresh keeps the search criteria from the last WareSupEvent.
            presenter.getData(2, userDetailsId(), status, bean)
        }
        list_addmore.setOnItemClickListener { _, _, position, _ ->
            val data = mListData[position] // 按位置取出对应的数据
            val intent = Intent()
            intent.putExtra("id", data.id)
            // Status 1 opens the supplier detail screen and any other status opens the core-side
            // one; both receive only the order id.
            intent.setClass(activity, if (data.status == 1) SupWareOrderDetailActivity::class.java else CoreWareOrderDetailActivity::class.java)
            startActivity(intent)
        }
        list_addmore.setOnBottomListener(object : AddMoreListView.OnBottomListener {
            override fun loadMore() {
                // Flag 3 asks the presenter for the next page with the same status and criteria.
                presenter.getData(3, userDetailsId(), status, bean)
            }

        })
    }

    /**
     * Flags 1 and 2 clear the list so the response replaces it, while flag 3 appends. With rows,
     * the footer is set from the page size 10 and the server total; with none, flags 1 and 2 show
     * the no-data button and flag 3 sets footer text mode 1.
     */
    override fun loadData(flg: Int, total: Long, data: List<SupWareDataBean>) {
        when (flg) {
            1, 2 -> {
                mListData.clear()
            }
        }
        if (data.isNotEmpty()) {
            mListData.addAll(data)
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
        // Runs after every response, including an empty one, so a cleared list is also redrawn.
        mListAdapter.notifyDataSetChanged(mListData)
    }

    /**
     * Flag 1 turns the spinner on itself; flag 2 does not, because the pull gesture on
     * SwipeRefreshLayout already shows it.
     */
    override fun onStart(flg: Int) {
        when (flg) {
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
            3 -> {
                btn_noData.visibility = View.GONE
            }
        }
    }

    /**
     * Only a failed load-more leaves a visible trace in the list, through footer text mode 2;
     * flags 1 and 2 just show a toast.
     */
    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> {
                toastShowShort("获取数据列表失败")
            }
            2 -> {
                toastShowShort("刷新失败")
            }
            3 -> {
                list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
            }
        }
    }

    /**
     * Only flags 1 and 2 can leave the spinner running, so only they turn it off here.
     */
    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> {
                swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Null until the first WareSupEvent, then passed as is to every later refresh and load-more.
     */
    private var bean: CoreWareSearchBean? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: WareSupEvent) {
        val data = messageEvent.message
        bean = data
        // A new search uses flag 1, which clears the old rows and shows the spinner.
        presenter.getData(1, userDetailsId(), status, bean)
    }

    /**
     * Undoes the attachView and the registration done in afterInjectView.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        act.unregisterEventBus(this)
    }


}
