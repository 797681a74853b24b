/*
 * Drives a work dashboard screen. When its view is set up, it first picks a status page or the
 * main page from the application status, then asks the presenter for user info, enterprise counts
 * and list data. The presenter answers through the WorkCoreView callbacks. A core-count result
 * triggers a power check, and a true check shows the header's extra section and fetches its
 * figures. Flag 2 marks a pull-to-refresh, and only that flag drives the spinner and toast. Flag 1
 * marks the first load and each later resume.
 */
package com.prilera.scf.ui.awork.core.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.adapter.WorkCoreAdapter
import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.model.BoardHwData
import com.prilera.scf.model.WorkVo
import com.prilera.scf.presenter.WorkCorePresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.awork.core.PurchaseOrderActivity
import com.prilera.scf.ui.user.LoginActivity
import com.prilera.scf.view.WorkCoreView

class CoreWorkFragment : BaseFragment<MainActivity, CoreWorkFragment>(), WorkCoreView {

    /**
     * Created with the fragment, attached in afterInjectView and detached in onDestroy.
     */
    private val presenter = WorkCorePresenter()
    /**
     * Shared with the adapter; loadView replaces its contents in place, so the adapter keeps
     * seeing the same list object.
     */
    private val mListData: MutableList<WorkVo> = ArrayList()
    private lateinit var mListAdapter: WorkCoreAdapter
    /**
     * Stays null until afterInjectView inflates the header, so loadView(Boolean) before that
     * throws on the !! access.
     */
    private var layoutHW: LinearLayout? = null


    /**
     * This is an instance method, so the caller needs a fragment already; it builds a fresh one
     * and stores index under the key from getINDEX().
     */
    fun newInstance(index: Int): CoreWorkFragment {
        val fragment = CoreWorkFragment()
        val bundle = Bundle()
        bundle.putInt(getINDEX(), index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_work
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        // Runs before anything else and reads view!!, so the fragment's view must already exist
        // here.
        initView(mApplication.status)
        presenter.attachView(this)
        presenter.initTopView(activity!!, view!!.findViewById<TextView>(R.id.topView))
        val headerView = View.inflate(activity, R.layout.layout_core_work, null)
        layoutHW = headerView.findViewById(R.id.layout_hw)
        this.view!!.findViewById<ListView>(R.id.listView).addHeaderView(headerView)
        this.view!!.findViewById<ListView>(R.id.listView).addFooterView(View.inflate(activity, R.layout.item_footer, null))
        UIHelper.setSwipeRefreshLayoutColors(this.view!!.findViewById(R.id.swipeRefresh))
        mListAdapter = WorkCoreAdapter(activity!!, mListData, R.layout.item_work)
        this.view!!.findViewById<ListView>(R.id.listView).adapter = mListAdapter
        presenter.getUserInfo(userId())
        // Flag 1 is the quiet first load: onStart shows no spinner and loadData shows no toast.
        presenter.getEnterprise(1, userId())
        presenter.getTabData()
        // Set only after the requests are sent; both loadData callbacks ignore results while it is
        // false, and onResume checks it too.
        mHasLoadedOnce = true
        initEvent()
    }

    /**
     * Left empty because all loading happens eagerly in afterInjectView.
     */
    override fun lazyLoad() {

    }

    private fun initEvent() {
        // Flag 2 makes onStart show the spinner, onFinish and onFailure hide it, and loadData show
        // a toast.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { presenter.getEnterprise(2, userId()) }
        // Each tile opens PurchaseOrderActivity with its own status code (1, 3 or 5). The title
        // comes from the tile's label view, not from the count view filled in loadData.
        view!!.findViewById<LinearLayout>(R.id.layout_dshdd).setOnClickListener { startAct("status", "1", view!!.findViewById<TextView>(R.id.dshdd).text.toString()) }
        view!!.findViewById<LinearLayout>(R.id.layout_qxdqr).setOnClickListener { startAct("status", "3", view!!.findViewById<TextView>(R.id.qxdqr).text.toString()) }
        view!!.findViewById<LinearLayout>(R.id.layout_xg).setOnClickListener { startAct("status", "5", view!!.findViewById<TextView>(R.id.xg).text.toString()) }
    }

    /**
     * key is stored under the "key" extra and value under "status"; every caller passes "status"
     * as key.
     */
    private fun startAct(key: String, value: String, title: String) {
        val intent = Intent(act, PurchaseOrderActivity::class.java)
        intent.putExtra("key", key)
        intent.putExtra("title", title)
        intent.putExtra("status", value)
        startActivity(intent)
    }

    override fun loadView(data: UserData?) {
        data?.let {
            view!!.findViewById<TextView>(R.id.tv_name).text = it.roleName
            view!!.findViewById<TextView>(R.id.tv_type).text = it.userType
        } ?: LoginActivity().loginTopOnly(act)
    }

    override fun loadView(data: MutableList<WorkVo>) {
        // Clear and then addAll, so a result of 3 items leaves exactly those 3 and no old rows.
        mListData.clear()
        mListData.addAll(data)
        mListAdapter.notifyDataSetChanged(mListData)
    }

    override fun onStart(flg: Int) {
        // Flags other than 2 leave the spinner as it is.
        if (flg == 2)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    override fun onFailure(flg: Int) {
        if (flg == 2)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun onFinish(flg: Int) {
        if (flg == 2)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun loadData(flg: Int, data: BoardCoreData) {
        if (mHasLoadedOnce) {
            // Every core-count result, whether first load, resume or refresh, re-checks the power,
            // so the header section is shown or hidden again each time.
            presenter.getHwPower(userId())
            if (flg == 2) act.toastShowShort("刷新成功")
            view!!.findViewById<TextView>(R.id.tv_dshgys).text = data.reviewSupplierCount.toString()//待审核供应商
            view!!.findViewById<TextView>(R.id.tv_dshdd).text = data.reviewCount.toString()//待审核订单
            view!!.findViewById<TextView>(R.id.tv_qxdqr).text = data.confirmCount.toString()//取消待确认
            view!!.findViewById<TextView>(R.id.tv_xg).text = data.modifiedCount.toString()//订单修改
            // These two counts are always set to "0" and never come from data.
            view!!.findViewById<TextView>(R.id.tv_dqrjl).text = "0"//待确认结论
            view!!.findViewById<TextView>(R.id.tv_shyydsh).text = "0"//商户发起待审核
            view!!.findViewById<TextView>(R.id.tv_ywt).text = data.unusualStorageCount.toString()//有问题
            view!!.findViewById<TextView>(R.id.tv_dshdzd).text = data.reviewPurchaseCount.toString()//待审核对账单
            view!!.findViewById<TextView>(R.id.tv_dshfp).text = data.reviewInvoiceCount.toString()//待审核发票

        }

    }

    override fun loadView(data: Boolean) {
        // On false the section is only hidden and no fetch is made, so its old figures stay in the
        // hidden views.
        layoutHW!!.visibility = if (data) View.VISIBLE else View.GONE
        if (data)
            presenter.getBoardHw()
    }

    override fun loadData(data: BoardHwData) {
        if (mHasLoadedOnce) {
            view!!.findViewById<TextView>(R.id.tv_new).text = data.newOrderQuantity.toString()
            view!!.findViewById<TextView>(R.id.tv_jqxg).text = data.deliveryTimeChangedOrderQuantity.toString()
            view!!.findViewById<TextView>(R.id.tv_qxtz).text = data.cancelOrderQuantity.toString()
            view!!.findViewById<TextView>(R.id.tv_bgtz).text = data.changedOrderQuantity.toString()
        }
    }

    /**
     * 提示页面
     */
    fun initView(status: Int) {
        // 0 shows the yes icon with both text lines, 1 shows the main page, 2 shows the no icon
        // with the status text only, and 3 shows the computer icon with the wait text only; any
        // other value changes nothing.
        when (status) {
            0 -> {
                view!!.findViewById<RelativeLayout>(R.id.layout_page).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_yes)
                view!!.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_status).text = "企业审核中…"
                view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_wait).text = "请耐心等待"
            }
            1 -> {
                view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.layout_page).visibility = View.VISIBLE
            }
            2 -> {
                view!!.findViewById<RelativeLayout>(R.id.layout_page).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_no)
                view!!.findViewById<TextView>(R.id.tv_status).text = "审核未通过"
                view!!.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.GONE
            }
            3 -> {
                view!!.findViewById<RelativeLayout>(R.id.layout_page).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_computer)

                view!!.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_wait).text = "企业尚未完成初始化设置，请在电脑端操作"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches with flag 1 on every resume after the first load, so counts update when
        // returning from PurchaseOrderActivity, with no spinner shown.
        if (mHasLoadedOnce)
            presenter.getEnterprise(1, userId())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter that was attached in afterInjectView.
        presenter.detachView()
    }
}
