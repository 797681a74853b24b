/*
 * Fetches three kinds of board data over HTTP and hands each parsed result to the attached
 * BoardCoreView. Each method builds a fresh RequestBoard from the presenter's context and passes
 * it an anonymous callback. On success the raw JSON is logged and parsed with Gson, and only the
 * parsed object's data field goes to loadData. On failure the description is shown as a short
 * toast. A view must stay attached until the callbacks run, since each callback dereferences
 * mvpView with !!.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestBoard
import com.prilera.scf.model.BoardCoreVo
import com.prilera.scf.model.BoardHwVo
import com.prilera.scf.model.BoardVo
import com.prilera.scf.view.BoardCoreView

class BoardCorePresenter : BasePresenter<BoardCoreView>() {
    /**
     * 所有 核心页面 数据
     */
    fun getBoard(userId: String) {
        // Unlike getEnterprise, this does not call checkViewAttached first and never shows or
        // hides a loading indicator.
        RequestBoard(mContext).getBoardForAll(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // Parses the whole body as BoardVo and passes on only its data field.
                val data = Gson().fromJson(responseJsonString, BoardVo::class.java).data
                mvpView!!.loadData(data)
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * 获取 企业 数据
     * type: 0不显示loading；1显示loading；
     */
    fun getEnterprise(userId: String, type: Int) {
        checkViewAttached()
        RequestBoard(mContext).getEnterpriseBoard(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                // Only type 1 shows loading, paired with the hide in onFinish; type 0, or any
                // other value, leaves the indicator untouched.
                if (type == 1) {
                    mvpView!!.showLoading("")
                }
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val data = Gson().fromJson(responseJsonString, BoardCoreVo::class.java).data
                mvpView!!.loadData(data)
            }

            override fun onFinish() {
                if (type == 1) {
                    mvpView!!.hideLoading()
                }
            }
        })
    }

    /**
     * 获取 Hw 数据
     */
    fun getBoardHw() {
        // Takes no user id and, like getBoard, skips checkViewAttached and shows no loading.
        RequestBoard(mContext).getHwBoard(object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val data = Gson().fromJson(responseJsonString, BoardHwVo::class.java).data
                mvpView!!.loadData(data)
            }

            override fun onFinish() {
            }
        })
    }
}
