/*
 * Pages the user's notices into a NoticeToMeListView using the same logic and request arguments as
 * NoticeSupplierPresenter. pageNo lives across allData calls, so refreshes and load-more requests
 * share one counter. The view receives onStart, onFailure, loadData and onFinish, each carrying
 * the caller's flg.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestNotice
import com.prilera.scf.model.NoticeToMe
import com.prilera.scf.presenter.base.BasePresenter
import com.prilera.scf.view.NoticeToMeListView

class NoticeToMeListPresenter(private val userId: String) : BasePresenter<NoticeToMeListView>() {

    private var pageNo = 1//当前页


    fun allData(flg: Int, select: String) {

        checkViewAttached()

        // Example: pageNo is 4 and flg is 1, so it resets to 1; a later flg of 3 then requests
        // page 2.
        if (1 == flg || 2 == flg) pageNo = 1
        else
            pageNo++
        var readStatus = ""
        // 已读 sends "1", 未读 sends "0", and 全部, empty or any other text sends an empty status.
        when (select) {
            "" -> readStatus = ""
            "全部" -> readStatus = ""
            "已读" -> readStatus = "1"
            "未读" -> readStatus = "0"
        }
        RequestNotice(mContext).getList(userId, 2, readStatus, pageNo, object : HttpRequestCallback {
            override fun onStart() {
                this@NoticeToMeListPresenter.mvpView!!.onStart(flg)
            }

            override fun onFailure(description: String) {
                if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                this@NoticeToMeListPresenter.mvpView!!.onFailure(flg)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val gson = Gson()
                val noticeToMe = gson.fromJson(responseJsonString,
                        NoticeToMe::class.java)
                val data = noticeToMe.data
                // The total count is converted to Long before being passed with the list to
                // loadData.
                val total = data.total.toLong()
                val list = data.list
                this@NoticeToMeListPresenter.mvpView!!.loadData(flg, total, list)
            }

            override fun onFinish() {
                this@NoticeToMeListPresenter.mvpView!!.onFinish(flg)
            }

            override fun notOpenLocalNet() {

            }
        })
    }


}
