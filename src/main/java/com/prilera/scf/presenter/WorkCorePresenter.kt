/*
 * Drives the work-core screen. It sizes a top spacer to the status bar, reads the stored user from
 * the local store, fetches board data through RequestBoard and builds a fixed four-group menu of
 * work entries. Network results arrive through HttpRequestCallback, and each successful JSON body
 * is parsed with Gson into a response type whose data field goes straight to the view.
 * getEnterprise passes the caller's flg unchanged to onStart, onFailure, loadData and onFinish on
 * the view. The other requests carry no such value.
 */
package com.prilera.scf.presenter

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.R
import com.prilera.scf.common.db.UserDataBeanUtil
import com.prilera.scf.common.net.RequestBoard
import com.prilera.scf.common.utils.StatusBarUtils
import com.prilera.scf.model.BoardCoreVo
import com.prilera.scf.model.BoardHwVo
import com.prilera.scf.model.DataBooleanBean
import com.prilera.scf.model.WorkBeanVo
import com.prilera.scf.model.WorkVo
import com.prilera.scf.view.WorkCoreView

class WorkCorePresenter : BasePresenter<WorkCoreView>() {

    fun initTopView(act: Activity, topView: TextView) {
        // On API 23 (M) and up, the spacer is shown at the status bar's height. Below that it is
        // hidden, so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topView.visibility = View.VISIBLE
            // The cast requires the TextView's layout params to be LinearLayout.LayoutParams. Any
            // other params type throws ClassCastException.
            val params = topView.layoutParams as LinearLayout.LayoutParams
            params.height = StatusBarUtils.getStatusBarHeight(act)
            // The height only takes effect once the params are assigned back to the view.
            topView.layoutParams = params
        } else {
            topView.visibility = View.GONE
        }
    }

    fun getUserInfo(userId: String) {
        checkViewAttached()
        val sqLiteUtil = UserDataBeanUtil.getInstance()
        // This is a local lookup with no network call. Whatever getUserById returns is handed to
        // the view unchanged.
        val userData = sqLiteUtil.getUserById(userId)
        mvpView!!.loadView(userData)
    }

    fun getEnterprise(flg: Int, userId: String) {
        checkViewAttached()
        val requestBoard = RequestBoard(mContext)
        requestBoard.getEnterpriseBoard(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                // The view gets the same flg here as in the failure, data and finish callbacks of
                // this request.
                mvpView!!.onStart(flg)
            }

            override fun onFailure(description: String) {
                // A failure reaches the view twice: as the tagged onFailure call and as the raw
                // description in a toast.
                mvpView!!.onFailure(flg)
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // Gson maps the body onto BoardCoreVo, and only its data field is passed on to the
                // view.
                val boardVo = Gson().fromJson(responseJsonString, BoardCoreVo::class.java)
                val boardData = boardVo.data
                mvpView!!.loadData(flg, boardData)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
            }
        })
    }

    fun getHwPower(userId: String) {
        val requestBoard = RequestBoard(mContext)
        requestBoard.getHwPower(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The power response is parsed as DataBooleanBean, and only its data field goes to
                // loadView.
                val boardBeanVo = Gson().fromJson(responseJsonString, DataBooleanBean::class.java)
                val boardData = boardBeanVo.data
                mvpView!!.loadView(boardData)
            }

            override fun onFinish() {

            }
        })
    }


    fun getBoardHw() {
        val requestBoard = RequestBoard(mContext)
        requestBoard.getHwBoard(object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The hardware board body is parsed as BoardHwVo. The one-argument loadData
                // receives only its data field.
                val boardVo = Gson().fromJson(responseJsonString, BoardHwVo::class.java)
                val boardData = boardVo.data
                mvpView!!.loadData(boardData)
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Builds the menu locally without any request. There are four WorkVo groups, each holding
     * WorkBeanVo entries. In each entry, the first argument is its id within the group and the
     * last argument is the group's number, which equals the group's own last argument (1 to 4).
     */
    fun getTabData() {
        val tabVoList = ArrayList<WorkVo>()
        val orderDataList = mutableListOf(WorkBeanVo(0, "采购订单", R.mipmap.ic_work_pur_order, 1),
                WorkBeanVo(1, "入库单", R.mipmap.ic_work_ware_order, 1),
                WorkBeanVo(2, "采购对账", R.mipmap.ic_work_pur_rec, 1))
        val applyDataList = mutableListOf(WorkBeanVo(0, "叫料需求", R.mipmap.ic_work_ask_need, 2),
                WorkBeanVo(1, "送货协同", R.mipmap.ic_work_enter_team, 2),
                WorkBeanVo(2, "预约信息设置", R.mipmap.ic_work_msg_set, 2),
                WorkBeanVo(3, "条码标签", R.mipmap.ic_work_code_label, 2))
        val billDataList = mutableListOf(WorkBeanVo(0, "发票管理", R.mipmap.ic_work_bill_mag, 3),
                WorkBeanVo(1, "应付账款汇总", R.mipmap.ic_work_take_money, 3),
                WorkBeanVo(2, "应付账款明细", R.mipmap.ic_work_pay_money, 3))
        val conDataList = mutableListOf(WorkBeanVo(0, "我的供应商", R.mipmap.ic_work_my_sup, 4),
                WorkBeanVo(1, "供应商审批", R.mipmap.ic_work_approval, 4),
                WorkBeanVo(2, "合同管理", R.mipmap.ic_work_con_mag, 4))
        //位置0相当于第一个添加的数据
        tabVoList.add(0, WorkVo(0, "采购协同", orderDataList, 1))
        // Each index equals the list's size at the time of the call, so these add calls append in
        // order. An index greater than the size would throw IndexOutOfBoundsException.
        tabVoList.add(1, WorkVo(1, "交货协同", applyDataList, 2))
        tabVoList.add(2, WorkVo(2, "财务协同", billDataList, 3))
        tabVoList.add(3, WorkVo(3, "供应商管理", conDataList, 4))
        mvpView!!.loadView(tabVoList)
    }
}
