package com.prilera.scf.presenter

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestMessage
import com.prilera.scf.model.MessageData
import com.prilera.scf.view.MessageView
import org.json.JSONObject

/**
 * The message types with their unread counts. allRead first marks all the user's messages read.
 */
class MessagePresenter : BasePresenter<MessageView>() {

    fun allData(flg: Int, userId: String, allRead: Boolean) {
        checkViewAttached()
        if (allRead) {
            RequestMessage(mContext).updateAllRead(userId, callback(flg) { allData(flg, userId, false) })
            return
        }
        RequestMessage(mContext).getMessageTypeList(userId, callback(flg) {
            val data = JSONObject(it).getJSONArray("data").toString()
            mvpView?.loadData(flg, Gson().fromJson(data, Array<MessageData>::class.java).toMutableList())
        })
    }

    private fun callback(flg: Int, success: (String) -> Unit) = object : HttpRequestCallback {
        override fun notOpenLocalNet() {
            mvpView?.onFailure(flg)
        }

        override fun onStart() {
            mvpView?.onStart(flg)
        }

        override fun onFailure(description: String) {
            mvpView?.onFailure(flg)
            mvpView?.toastShowShort(description)
        }

        override fun onSuccess(responseJsonString: String) {
            if (mvpView != null) success(responseJsonString)
        }

        override fun onFinish() {
            mvpView?.onFinish(flg)
        }
    }
}
