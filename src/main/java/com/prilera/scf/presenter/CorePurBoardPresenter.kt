/*
 * Requests enterprise board data for one user and reports each stage of the request back to
 * CorePurBoardView, tagged with the caller's flg value. The view receives onStart, onFailure,
 * loadData and onFinish with that same flag, so it can tell which call a callback belongs to. A
 * flg of 1 also shows and hides the loading indicator.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestBoard
import com.prilera.scf.model.BoardCoreVo
import com.prilera.scf.view.CorePurBoardView

class CorePurBoardPresenter : BasePresenter<CorePurBoardView>() {

    /**
     * 获取 核心页面 详情 数据
     */
    fun getEnterprise(flg: Int, userId: String) {
        checkViewAttached()
        RequestBoard(mContext).getEnterpriseBoard(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.onStart(flg)
                if (flg == 1) {
                    mvpView!!.showLoading("")
                }
            }

            override fun onFailure(description: String) {
                mvpView!!.onFailure(flg)
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // Parses the reply as BoardCoreVo, as BoardCorePresenter.getEnterprise does; only
                // the flag passed to loadData differs.
                val data = Gson().fromJson(responseJsonString, BoardCoreVo::class.java).data
                mvpView!!.loadData(flg, data)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
                if (flg == 1) {
                    mvpView!!.hideLoading()
                }
            }
        })
    }

}
