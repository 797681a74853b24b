/*
 * Shows a board of order counts fetched by the presenter and opens a filtered order list when one
 * of its tiles is tapped. After the view is injected, the presenter is attached and asked to load
 * with flag 1, while a pull-to-refresh asks again with flag 2. The presenter's onStart, loadData,
 * onFailure and onFinish callbacks check that flag to decide whether to drive the refresh spinner
 * and the success toast. Returning from the order list, or a MarketEvent with message "1", reloads
 * with flag 1, and onDestroy undoes the event bus and presenter setup.
 */
package com.prilera.scf.ui.awork.supplier

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.NSwipeRefreshLayout
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.event.MarketEvent
import com.prilera.scf.model.BoardSupplierData
import com.prilera.scf.presenter.SupMarketBoardPresenter
import com.prilera.scf.view.SupMarketBoardView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MarketBoardActivity : BaseActivity<MarketBoardActivity>(), SupMarketBoardView {


    /**
     * Created with the activity; it holds this view from attachView in afterInjectView until
     * detachView in onDestroy.
     */
    private val presenter: SupMarketBoardPresenter = SupMarketBoardPresenter()

    /**
     * Every launch of the order list uses this one code, so onActivityResult reacts to any return
     * from it.
     */
    private val REQUESR_CODE = 1

    override fun initLayout(): Int = R.layout.activity_work_sup_market_board

    override fun initParameter(bundle: Bundle?) {
    }

    /**
     * The presenter is attached before the first getSupplier call so its callbacks have a view to
     * report to; the event bus registration here is paired with the unregister in onDestroy.
     */
    override fun afterInjectView() {
        findViewById<TextView>(R.id.abTitleTV).text = "销售订单看板"
        presenter.attachView(this)
        registerEventBus(this)
        presenter.getSupplier(1, userId())
        UIHelper.setSwipeRefreshLayoutColors(findViewById<NSwipeRefreshLayout>(R.id.swipeRefresh))
        findViewById<NSwipeRefreshLayout>(R.id.swipeRefresh).setSwipeableChildren(R.id.scrollView)
        initEvent()
    }

    private fun initEvent(){
        findViewById<NSwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Flag 2 marks a user-started refresh, so onStart shows the spinner and loadData
                // shows the toast.
                presenter.getSupplier(2, userId())
            }
        })

        // Each tile passes a filter key, a value and its own visible label as the list title; this
        // one sends key "status" with value "0".
        findViewById<LinearLayout>(R.id.layout_new).setOnClickListener { startAct("status","0",findViewById<TextView>(R.id.t_new).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_xg).setOnClickListener { startAct("status","5",findViewById<TextView>(R.id.xg).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_qxqr).setOnClickListener { startAct("status","3",findViewById<TextView>(R.id.qxqr).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_dsh).setOnClickListener { startAct("status","1",findViewById<TextView>(R.id.dsh).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_yqr).setOnClickListener { startAct("status","2",findViewById<TextView>(R.id.yqr).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_zt).setOnClickListener { startAct("status","6",findViewById<TextView>(R.id.zt).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_qx).setOnClickListener { startAct("status","4",findViewById<TextView>(R.id.qx).text.toString()) }

        // The three overdue tiles use their own key names with values 10 to 12; the kh tile also
        // sends "10" but under key "status", so only the key tells them apart.
        findViewById<LinearLayout>(R.id.layout_newc).setOnClickListener { startAct("overdueTriduum","10",findViewById<TextView>(R.id.newc).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_wjh).setOnClickListener { startAct("overdueMONTH","11",findViewById<TextView>(R.id.wjh).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_gq).setOnClickListener { startAct("overdueOrders","12",findViewById<TextView>(R.id.gq).text.toString()) }

        findViewById<LinearLayout>(R.id.layout_kh).setOnClickListener { startAct("status","10",findViewById<TextView>(R.id.kh).text.toString()) }

        // Sends an empty status value and a fixed title instead of a tile label.
        findViewById<TextView>(R.id.btn_all).setOnClickListener { startAct("status","","全部订单") }



    }



    /**
     * The filter travels as the extras key, status and title; the list is started for a result so
     * that coming back triggers a reload.
     */
    private fun startAct(key:String,status:String,title:String){
        val intent = Intent(this, MarketOrderActivity::class.java)
        intent.putExtra("key",key)
        intent.putExtra("status",status)
        intent.putExtra("title", title)
        startActivityForResult(intent,REQUESR_CODE)
    }

    override fun onStart(flg: Int) {
        // Only flag-2 loads show the spinner; flag-1 loads run without it.
        if(flg==2)findViewById<NSwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing=true
    }

    /**
     * Clearing the spinner here as well as in onFinish means it also stops on a failure path that
     * does not reach onFinish.
     */
    override fun onFailure(flg: Int) {
        if(flg==2) findViewById<NSwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing=false
    }

    override fun loadData(flg: Int, data: BoardSupplierData) {
        // The toast appears only after a pull-to-refresh.
        if(flg==2) toastShowShort("刷新成功")

        // Each count goes to the tv_ view that matches a tile's layout id, for example newCount
        // into tv_new inside layout_new.
        findViewById<TextView>(R.id.tv_new).text=data.newCount.toString()
        findViewById<TextView>(R.id.tv_xg).text=data.modifiedCount.toString()
        findViewById<TextView>(R.id.tv_qxqr).text=data.confirmCount.toString()
        findViewById<TextView>(R.id.tv_dsh).text=data.reviewCount.toString()
        findViewById<TextView>(R.id.tv_yqr).text=data.approvedCount.toString()
        findViewById<TextView>(R.id.tv_zt).text=data.transitCount.toString()
        findViewById<TextView>(R.id.tv_qx).text=data.cancelledCount.toString()
        findViewById<TextView>(R.id.tv_newc).text=data.overdueCount.toString()
        findViewById<TextView>(R.id.tv_wjh).text=data.undeliveredCount.toString()
        findViewById<TextView>(R.id.tv_gq).text=data.expiredCount.toString()
        findViewById<TextView>(R.id.tv_kh).text=data.erpChangeCount.toString()

    }

    override fun onFinish(flg: Int) {
        if(flg==2) findViewById<NSwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing=false
    }


    /**
     * Reloads whatever the result code is, including a cancel, and uses flag 1, so no spinner or
     * toast appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode==REQUESR_CODE){
            presenter.getSupplier(1, userId())

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MarketEvent) {
        // Only message "1" triggers a reload; any other message is ignored.
        if (messageEvent.message == "1") {
            presenter.getSupplier(1,userId())
        }

    }

    /**
     * Unregistering stops onEvent from being delivered to the destroyed activity, and detachView
     * pairs with the earlier attachView.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        presenter.detachView()
    }
}
