/*
 * Requests one notice by id for the user and gives the parsed NoticeDetailData to the view. A
 * failure only shows a toast. Start and finish show no loading state.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestNotice
import com.prilera.scf.model.NoticeDetailData
import com.prilera.scf.view.NoticeDetailView
import org.json.JSONObject

/**
 * One notice; the server marks it read for the user.
 */
class NoticeDetailPresenter : BasePresenter<NoticeDetailView>() {

    fun getDetail(userId: String, id: String) {
        checkViewAttached()
        RequestNotice(mContext).getDetail(userId, id, object : HttpRequestCallback {
            override fun notOpenLocalNet() {}
            override fun onStart() {}
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // "data" is turned back into a string for Gson. If the reply has no "data" object,
                // getJSONObject throws a JSONException.
                val data = JSONObject(responseJsonString).getJSONObject("data").toString()
                mvpView!!.loadData(Gson().fromJson(data, NoticeDetailData::class.java))
            }

            override fun onFinish() {}
        })
    }
}
