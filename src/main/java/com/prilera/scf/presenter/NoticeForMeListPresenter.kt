package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestNotice
import com.prilera.scf.model.NoticeForMeDataBean
import com.prilera.scf.view.NoticeForMeListView
import org.json.JSONObject

/**
 * Notices the user sent, paged: flg 1 (first load) and 2 (refresh) start at page 1, 3 loads the
 * next page; the same flg goes back to every view callback.
 */
class NoticeForMeListPresenter(private val userId: String) : BasePresenter<NoticeForMeListView>() {

    private var pageNo = 1//当前页

    fun allData(flg: Int) {
        checkViewAttached()
        if (1 == flg || 2 == flg) pageNo = 1
        else
            pageNo++
        RequestNotice(mContext).getList(userId, 1, "", pageNo, object : HttpRequestCallback {
            override fun onStart() {
                mvpView!!.onStart(flg)
            }

            override fun onFailure(description: String) {
                if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                mvpView!!.onFailure(flg)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val data = JSONObject(responseJsonString).getJSONObject("data")
                val list: MutableList<NoticeForMeDataBean> = Gson().fromJson(data.getJSONArray("list").toString(),
                        object : TypeToken<MutableList<NoticeForMeDataBean>>() {}.type)
                mvpView!!.loadData(flg, data.optLong("total"), list)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
            }

            override fun notOpenLocalNet() {
            }
        })
    }
}
