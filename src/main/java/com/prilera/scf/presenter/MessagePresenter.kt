/*
 * Loads the message categories with their unread counts for the view. It can first mark all of the
 * user's messages read. In that case the category load runs only after the mark-read request
 * succeeds, so the counts reflect the change. Both requests report start, failure and finish to
 * the view with the same flg, so one refresh indicator covers the whole sequence.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestMessage
import com.prilera.scf.model.MessageData
import com.prilera.scf.view.MessageView

/**
 * The message types with their unread counts. allRead first marks all the user's messages read.
 */
class MessagePresenter : BasePresenter<MessageView>() {

    fun allData(flg: Int, userId: String, allRead: Boolean) {
        checkViewAttached()
        // 全部已读: the types are loaded again once every message is marked read
        if (allRead) {
            RequestMessage(mContext).updateAllRead(userId, object : HttpRequestCallback {
                override fun onStart() {
                    this@MessagePresenter.mvpView!!.onStart(flg)
                }

                override fun onFailure(description: String) {
                    // The view ends its loading state first, then shows why the request failed.
                    this@MessagePresenter.mvpView!!.onFailure(flg)
                    this@MessagePresenter.mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    // The call repeats with allRead false and the same flg, so the view sees a
                    // second onStart for the category request.
                    allData(flg, userId, false)
                }

                override fun onFinish() {
                    this@MessagePresenter.mvpView!!.onFinish(flg)
                }

                override fun notOpenLocalNet() {

                }
            })
            // Without this return, the category list would be requested at the same time as the
            // mark-read request and could come back with the old unread counts.
            return
        }
        RequestMessage(mContext).getMessageTypeList(userId, object : HttpRequestCallback {
            override fun onStart() {
                this@MessagePresenter.mvpView!!.onStart(flg)
            }

            override fun onFailure(description: String) {
                this@MessagePresenter.mvpView!!.onFailure(flg)
                this@MessagePresenter.mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val gson = Gson()
                val reply = gson.fromJson(responseJsonString, JsonObject::class.java)
                // "data" is a JSON array of categories. Gson maps the element directly, without
                // converting it back to a string.
                val list = gson.fromJson(reply.get("data"), Array<MessageData>::class.java)
                this@MessagePresenter.mvpView!!.loadData(flg, list.toMutableList())
            }

            override fun onFinish() {
                this@MessagePresenter.mvpView!!.onFinish(flg)
            }

            override fun notOpenLocalNet() {

            }
        })
    }
}
