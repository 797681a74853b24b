/*
 * Runs the supplier work screen with the same spacer sizing and local user lookup as the core
 * presenter. It makes one board request, getSupplierBoard, and builds its own four-group menu
 * locally. The supplier board JSON is parsed into BoardSupplierVo, and its data is handed to the
 * view together with the caller's flg. That flg also goes unchanged to onStart, onFailure and
 * onFinish.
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
import com.prilera.scf.model.BoardSupplierVo
import com.prilera.scf.model.WorkBeanVo
import com.prilera.scf.model.WorkVo
import com.prilera.scf.view.WorkSupplierView

class WorkSupPresenter : BasePresenter<WorkSupplierView>() {

    fun initTopView(act: Activity, topView: TextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topView.visibility = View.VISIBLE
            // This cast requires LinearLayout.LayoutParams on the TextView, or it throws
            // ClassCastException.
            val params = topView.layoutParams as LinearLayout.LayoutParams
            params.height = StatusBarUtils.getStatusBarHeight(act)
            topView.layoutParams = params
        } else {
            topView.visibility = View.GONE
        }
    }

    fun getUserInfo(userId: String) {
        checkViewAttached()
        // Reads the user from the local store only. The result goes to the view unchanged.
        val sqLiteUtil = UserDataBeanUtil.getInstance()
        val userData = sqLiteUtil.getUserById(userId)
        mvpView!!.loadView(userData)
    }

    fun getSupplier(flg: Int, userId: String) {
        checkViewAttached()
        val requestBoard = RequestBoard(mContext)
        requestBoard.getSupplierBoard(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.onStart(flg)
            }

            override fun onFailure(description: String) {
                // On failure, the view receives the tagged onFailure call first and then the
                // description as a toast.
                mvpView!!.onFailure(flg)
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // Only the data field of the parsed BoardSupplierVo reaches the view, along with
                // flg.
                val boardVo = Gson().fromJson(responseJsonString, BoardSupplierVo::class.java)
                val boardData = boardVo.data
                mvpView!!.loadData(flg, boardData)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
            }
        })
    }

    /**
     * Uses the same WorkVo and WorkBeanVo shape as the core menu. The delivery group here has
     * three entries and the management group has two. Each entry's first argument is its id within
     * its group, and its last argument is the group number.
     */
    fun getTabData() {
        val tabVoList = ArrayList<WorkVo>()
        val orderDataList = mutableListOf(WorkBeanVo(0, "销售订单", R.mipmap.ic_work_pur_order, 1),
                WorkBeanVo(1, "入库单", R.mipmap.ic_work_ware_order, 1),
                WorkBeanVo(2, "销售对账", R.mipmap.ic_work_pur_rec, 1))
        val applyDataList = mutableListOf(WorkBeanVo(0, "叫料需求", R.mipmap.ic_work_ask_need, 2),
                WorkBeanVo(1, "送货协同", R.mipmap.ic_work_enter_team, 2),
                WorkBeanVo(3, "条码标签", R.mipmap.ic_work_code_label, 2))
        val billDataList = mutableListOf(WorkBeanVo(0, "发票管理", R.mipmap.ic_work_bill_mag, 3),
                WorkBeanVo(1, "应付账款汇总", R.mipmap.ic_work_take_money, 3),
                WorkBeanVo(2, "应付账款明细", R.mipmap.ic_work_pay_money, 3))
        val conDataList = mutableListOf(WorkBeanVo(0, "我的客户", R.mipmap.ic_work_my_sup, 4),
                WorkBeanVo(2, "合同管理", R.mipmap.ic_work_con_mag, 4))
        //位置0相当于第一个添加的数据
        tabVoList.add(0, WorkVo(0, "销售协同", orderDataList, 1))
        // The indexes match the current list size, so each add appends, and the groups end up in
        // positions 0 to 3.
        tabVoList.add(1, WorkVo(1, "交货协同", applyDataList, 2))
        tabVoList.add(2, WorkVo(2, "财务协同", billDataList, 3))
        tabVoList.add(3, WorkVo(3, "客户管理", conDataList, 4))
        mvpView!!.loadView(tabVoList)
    }
}
