/*
 * Presenter for a paged list of warehouse receipts. getData picks the page from flg: 1 or 2
 * restart at page 1, and any other value asks for the next page. pageNo is kept between calls for
 * that reason. Every callback passes flg back to the view, and only flg 1 shows and hides the
 * loading view.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWorkSup
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.model.SupWareDataBean
import com.prilera.scf.model.SupWareVo
import com.prilera.scf.view.SupWareOrderListView

/* 供应链-工作台-入库 */
class SupWareOrderListPresenter : BasePresenter<SupWareOrderListView>() {
    /**
     * Current page, shared by all getData calls. It moves only in getData and in the failure
     * callback.
     */
    private var pageNo = 1

    fun getData(flg: Int, userId: String, status: String, bean: CoreWareSearchBean?) {
        checkViewAttached()
        /**
         * 每次查询都是新的查询
         */
        if (flg == 1 || flg == 2) {
            // Example: after a refresh pageNo is 1. A call with flg 3 asks for page 2, and if that
            // call fails, onFailure puts pageNo back to 1 so the next flg 3 asks for page 2 again.
            pageNo = 1
        } else {
            pageNo++
        }
        RequestWorkSup(mContext).getStorageList(
                status,
                userId,
                bean,
                pageNo,
                object : HttpRequestCallback {
                    override fun notOpenLocalNet() {}
                    override fun onStart() {
                        mvpView!!.onStart(flg)
                        if (flg == 1) {
                            mvpView!!.showLoading("请稍候")
                        }
                    }

                    override fun onFailure(description: String) {
                        if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                        mvpView!!.onFailure(flg)
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val warePageVo = Gson().fromJson(responseJsonString, SupWareVo::class.java)
                        val data = warePageVo.data
                        // total arrives in the response model and is widened to Long before going
                        // to the view with the page list and flg.
                        val total: Long = data.total.toLong()
                        val list: MutableList<SupWareDataBean> = data.list
                        mvpView!!.loadData(flg, total, list)
                    }

                    override fun onFinish() {
                        mvpView!!.onFinish(flg)
                        // Only flg 1 hides the loading view, matching onStart, which only shows it
                        // for flg 1.
                        if (flg == 1) {
                            mvpView!!.hideLoading()
                        }
                    }
                })
    }

}
