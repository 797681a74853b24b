/*
 * Loads the supplier board for a user through RequestBoard and passes each stage of the request to
 * the view along with flg. The view's onStart, loadData or onFailure, and onFinish all carry the
 * same flg, so the view can tell which load they belong to. A blocking loading view is shown and
 * hidden only when flg is 1, so any other value loads without it.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestBoard
import com.prilera.scf.model.BoardSupplierVo
import com.prilera.scf.view.SupMarketBoardView

class SupMarketBoardPresenter : BasePresenter<SupMarketBoardView>() {

    fun getSupplier(flg: Int, userId: String) {

        checkViewAttached()

        RequestBoard(mContext).getSupplierBoard(userId, object : HttpRequestCallback {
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
                val boardSupplierVo = Gson().fromJson(responseJsonString,
                        BoardSupplierVo::class.java)
                val data = boardSupplierVo.data
                mvpView!!.loadData(flg, data)
            }

            // The loading view is hidden only for flg 1, matching onStart, so each show has a
            // matching hide.
            override fun onFinish() {
                mvpView!!.onFinish(flg)
                if (flg == 1) {
                    mvpView!!.hideLoading()
                }
            }
        })
    }
}
