/*
 * Supplier work screen that shows either an approval-status panel or the working page, depending
 * on the application's status, and fills the working page through a presenter. afterInjectView
 * registers for events, attaches the presenter, builds the list with a header and footer, and then
 * requests user info, board counts and tab data. The presenter calls loadView, loadData, onStart,
 * onFailure and onFinish with a flag: 2 marks a pull-to-refresh and 1 a silent load. Board counts
 * reload on resume and on a MarketEvent whose message is "1". Event-bus registration and presenter
 * attachment are undone in onDestroy.
 */
package com.prilera.scf.ui.awork.supplier.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.WorkSupAdapter
import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.common.event.MarketEvent
import com.prilera.scf.model.BoardSupplierData
import com.prilera.scf.model.WorkVo
import com.prilera.scf.presenter.WorkSupPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.awork.supplier.MarketOrderActivity
import com.prilera.scf.ui.user.LoginActivity
import com.prilera.scf.view.WorkSupplierView

import kotlinx.android.synthetic.main.fragment_work.*
import kotlinx.android.synthetic.main.layout_sup_work.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工作
 */
class SupWorkFragment : BaseFragment<MainActivity, SupWorkFragment>(),WorkSupplierView {

    private val presenter = WorkSupPresenter()

    private val mListData = ArrayList<WorkVo>()
    private lateinit var mListAdapter: WorkSupAdapter

    /**
     * This is an instance method, so a caller needs an existing fragment to build another; the
     * index goes into the arguments bundle under INDEX.
     */
    fun newInstance(index: Int): SupWorkFragment {
        val fragment = SupWorkFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_work
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        act.registerEventBus(this)
        initView(mApplication.status)
        // The presenter is attached before the requests below are issued.
        presenter.attachView(this)
        presenter.initTopView(activity!!,topView)
        // The header rows open order lists; the count text views that loadData writes sit in this
        // header layout.
        val headerView = View.inflate(activity,R.layout.layout_sup_work, null)
        val layoutNew = headerView.findViewById<LinearLayout>(R.id.layout_xdd)
        val layoutUpdate = headerView.findViewById<LinearLayout>(R.id.layout_dhf)
        listView.addHeaderView(headerView)
        val footerView = View.inflate(activity,R.layout.item_footer, null)
        listView.addFooterView(footerView)
        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)
        // The adapter is handed mListData itself, and loadView refills that same list in place.
        mListAdapter = WorkSupAdapter(activity!!, mListData, R.layout.item_work)
        listView.adapter = mListAdapter

        presenter.getUserInfo(userId())
        presenter.getSupplier(1, userId())
        presenter.getTabData()

        // This is set after the first requests, so onResume only reloads board counts once setup
        // has run.
        mHasLoadedOnce = true

        // A pull-to-refresh passes flag 2, the only flag that drives the spinner and the success
        // toast.
        swipeRefresh.setOnRefreshListener {
            presenter.getSupplier(2, userId())
        }
        layoutNew.setOnClickListener {
            startAct("0","新订单")
        }
        layoutUpdate.setOnClickListener {
            startAct("5","订单修改")
        }
    }

    /**
     * 跳转
     */
    private fun startAct(value: String,title: String) {
        // For example, the new-order row sends status "0" with its title, and the modify row sends
        // "5".
        val intent = Intent(act, MarketOrderActivity::class.java)
        intent.putExtra("key", "status")
        intent.putExtra("status", value)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    override fun lazyLoad() {

    }

    /**
     * When there is no user data, the user is sent to login instead of the name and type being
     * filled.
     */
    override fun loadView(data: UserData?) {
        if (data!=null){
            tv_name.text = data.realName

            tv_type.text = data.userType
        }else{
            LoginActivity().loginTopOnly(act)
        }

    }

    override fun loadView(data: MutableList<WorkVo>) {
        // Clearing and then adding keeps the adapter's list object the same; an empty result
        // empties the list.
        mListData.clear()
        mListData.addAll(data)
        mListAdapter.notifyDataSetChanged(mListData)
    }

    //下拉刷新
    override fun onStart(flg: Int) {
        // Flag 1 loads run with no visible indicator.
        if (flg == 2 )
            swipeRefresh.isRefreshing = true
    }

    /**
     * Both failure and finish stop the spinner, so a failed refresh does not leave it running.
     */
    override fun onFailure(flg: Int) {
        if (flg == 2)
            swipeRefresh.isRefreshing = false
    }

    override fun loadData(flg: Int, data: BoardSupplierData) {
        if (flg == 2)
            act.toastShowShort("刷新成功")
        // For example, newCount 3 and modifiedCount 1 show "3" and "1"; the other two counters are
        // fixed at "0".
        tv_xdd.text = data.newCount.toString()
        tv_xg.text = data.modifiedCount.toString()
        tv_dhf.text = "0"
        tv_bsh.text = "0"
    }


    override fun onFinish(flg: Int) {
        if (flg == 2)
            swipeRefresh.isRefreshing = false
    }

    /**
     * 0提交资料,1成功，2不成功，3需要在电脑端操作
     */
    fun initView(status:Int){
        // A status outside 0 to 3 leaves both layouts as they were inflated.
        when (status) {
            1 -> {
                layout_status.visibility = View.GONE
                layout_page.visibility = View.VISIBLE
            }
            0 -> {
                layout_page.visibility = View.GONE
                layout_status.visibility = View.VISIBLE
                iv_status.setImageResource(R.mipmap.ic_status_yes)
                tv_status.visibility = View.VISIBLE
                tv_status.text = "企业审核中…"
                tv_wait.visibility = View.VISIBLE
                tv_wait.text = "请耐心等待"
            }
            2 -> {
                layout_page.visibility = View.GONE
                layout_status.visibility = View.VISIBLE
                iv_status.setImageResource(R.mipmap.ic_status_no)
                tv_status.text = "审核未通过"
                tv_status.visibility = View.VISIBLE
                tv_wait.visibility = View.GONE
            }
            3 -> {
                layout_page.visibility = View.GONE
                layout_status.visibility = View.VISIBLE
                iv_status.setImageResource(R.mipmap.ic_status_computer)
                tv_status.visibility = View.GONE
                tv_wait.visibility = View.VISIBLE
                tv_wait.text = "企业尚未完成初始化设置，请在电脑端操作"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mHasLoadedOnce) {
            presenter.getSupplier(1, userId())

        }
    }

    /**
     * 接收MarketEvent，消息为"1"时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MarketEvent) {
        // Any other message is ignored.
        if (messageEvent.message == "1") {
            presenter.getSupplier(1, userId())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in afterInjectView.
        act.unregisterEventBus(this)
        presenter.detachView()
    }

}
