/*
 * Shows a board of purchase-order counts fetched through CorePurBoardPresenter, and opens
 * PurchaseOrderActivity filtered by the tapped tile. The activity attaches itself as the
 * presenter's view. It requests data with flag 1 on setup and after returning from the list, and
 * with flag 2 on pull-to-refresh. The presenter callbacks use that flag to decide whether the
 * refresh spinner and toast apply.
 */
package com.prilera.scf.ui.awork.core

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import com.nadia.totoro.helper.UIHelper
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.presenter.CorePurBoardPresenter
import com.prilera.scf.view.CorePurBoardView
import kotlinx.android.synthetic.main.activity_work_core_pur_board.*

class PurchaseBoardActivity : BaseActivity<PurchaseBoardActivity>(), CorePurBoardView {

    // Attached in afterInjectView and detached in onDestroy; every load goes through it.
    private val presenter = CorePurBoardPresenter()
    // Never changes from 0, so onActivityResult matches every result coming back from startAct.
    private var REQUESR_CODE: Int = 0x00

    override fun initLayout() = R.layout.activity_work_core_pur_board

    override fun initParameter(bundle: Bundle?) {
    }

    @SuppressLint("SetTextI18n")
    override fun afterInjectView() {

        abTitleTV.text = "采购订单看板"
        dshc.text = "待审核订单\n超3天未处理"

        //初始化controller
        presenter.attachView(this)  //关联view
        // Flag 1 is a plain load: no spinner and no success toast.
        presenter.getEnterprise(1, userId())

        //刷新
        UIHelper.setSwipeRefreshLayoutColors(swipeRefresh)
        swipeRefresh.setSwipeableChildren(R.id.scrollView)

        initEvent()
    }

    private fun initEvent() {

        // Flag 2 marks a user refresh, which onStart, onFailure and onFinish handle.
        swipeRefresh.setOnRefreshListener { presenter.getEnterprise(2, userId()) }

        layout_dshdd.setOnClickListener { startAct("status", "1", dshdd.text.toString()) }

        layout_xg.setOnClickListener { startAct("status", "5", xg.text.toString()) }

        layout_yfs.setOnClickListener { startAct("status", "0", yfs.text.toString()) }

        layout_qxqr.setOnClickListener { startAct("status", "3", qxqr.text.toString()) }

        layout_yqr.setOnClickListener { startAct("status", "2", yqr.text.toString()) }

        layout_zt.setOnClickListener { startAct("status", "6", zt.text.toString()) }

        layout_qx.setOnClickListener { startAct("status", "4", qx.text.toString()) }

        // Clicks on the overdue-review entry do nothing
        layout_dshc.setOnClickListener {
        }

        // Unlike the other tiles, this sends key overdueOrders instead of status.
        layout_gq.setOnClickListener { startAct("overdueOrders", "12", gq.text.toString()) }

        layout_erp.setOnClickListener { startAct("status", "10", erp.text.toString()) }

        // An empty status value with a fixed title, unlike the label-based titles above.
        btn_all.setOnClickListener { startAct("status", "", "全部订单") }
    }

    private fun startAct(key: String, value: String, title: String) {
        // For example, tapping layout_xg sends key "status", status "5" and xg's label as title.
        val intent = Intent(this, PurchaseOrderActivity::class.java).apply {
            putExtra("key", key)
            putExtra("title", title)
            putExtra("status", value)
        }
        startActivityForResult(intent, REQUESR_CODE)
    }

    // Only refreshes show the spinner.
    override fun onStart(flg: Int) {
        if (flg == 2)
            swipeRefresh.isRefreshing = true
    }

    // Clears the spinner on failure too, so a failed refresh does not leave it spinning.
    override fun onFailure(flg: Int) {
        if (flg == 2)
            swipeRefresh.isRefreshing = false
    }

    override fun loadData(flg: Int, data: BoardCoreData) {

        // Only refreshes toast, but every load rewrites all ten counts below.
        if (flg == 2) toastShowShort("刷新成功")

        tv_dshdd.text = data.reviewCount.toString()
        tv_xg.text = data.modifiedCount.toString()
        tv_yfs.text = data.newCount.toString()
        tv_qxqr.text = data.confirmCount.toString()
        tv_yqr.text = data.approvedCount.toString()
        tv_zt.text = data.transitCount.toString()
        tv_qx.text = data.cancelledCount.toString()
        tv_dshc.text = data.overdueReviewCount.toString()
        tv_gq.text = data.expiredCount.toString()
        tv_erp.text = data.erpChangeCount.toString()
    }

    override fun onFinish(flg: Int) {

        if (flg == 2) swipeRefresh.isRefreshing = false
    }

    // Any result code triggers a flag-1 reload, so counts changed in the list show on return.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUESR_CODE) {
            presenter.getEnterprise(1, userId())
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends the link made by attachView in afterInjectView.
        presenter.detachView()
    }
}
