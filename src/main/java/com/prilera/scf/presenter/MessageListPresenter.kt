/*
 * Loads one message type page by page and keeps pageNo in step with what the view has shown. It
 * also marks single messages read. update() sends the userId that the last allData call stored, so
 * allData must run before it. A successful mark-read then sets the row's bean read and rebinds its
 * visible view.
 */
package com.prilera.scf.presenter

import android.util.Log
import android.widget.ListView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestMessage
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.view.MessageListView

/**
 * One type's messages, 10 a page. flg 1 (first load) and 2 (refresh) start at page 1, 3 loads the
 * next page; the view gets flg back in every callback.
 */
class MessageListPresenter : BasePresenter<MessageListView>() {

    /**
     * This is the page last asked for. Only a next-page failure moves it back.
     */
    private var pageNo = 1//当前页
    private var userId = ""

    fun allData(flg: Int, userId: String, type: Int) {
        checkViewAttached()
        // Stored for update(), which has no userId parameter of its own. Until the first allData
        // call it is "".
        this.userId = userId
        // For example, flg 1 gives page 1, then flg 3 gives page 2. If page 2 fails, pageNo goes
        // back to 1, so the next flg 3 asks for page 2 again.
        if (1 == flg || 2 == flg) pageNo = 1
        else
            pageNo++
        RequestMessage(mContext).getMessageList(userId, type, pageNo, object : HttpRequestCallback {
            override fun onStart() {
                this@MessageListPresenter.mvpView!!.onStart(flg)
            }

            override fun onFailure(description: String) {
                if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                this@MessageListPresenter.mvpView!!.onFailure(flg)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val gson = Gson()
                // The reply nests the page under "data". Its "total" and "list" are read there,
                // and the view uses total to decide whether more pages remain.
                val data = gson.fromJson(responseJsonString, JsonObject::class.java).getAsJsonObject("data")
                val total = data.get("total").asLong
                val list = gson.fromJson(data.get("list"), Array<MsgDataBean>::class.java)
                // The array is copied into a mutable list so the view can append it to or replace
                // its rows.
                this@MessageListPresenter.mvpView!!.loadData(flg, total, list.toMutableList())
            }

            override fun onFinish() {
                this@MessageListPresenter.mvpView!!.onFinish(flg)
            }

            override fun notOpenLocalNet() {

            }
        })
    }

    /** Marks one message read, then redraws its row. */
    fun update(id: String, listView: ListView, position: Int) {
        checkViewAttached()
        // A failure only toasts, and the row stays unread.
        RequestMessage(mContext).updateRead(userId, id, object : HttpRequestCallback {
            override fun onStart() {

            }

            override fun onFailure(description: String) {
                this@MessageListPresenter.mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                // The redraw runs only after the server accepts the change, so the screen never
                // shows read before the server does.
                updateSingle(listView, position)
            }

            override fun onFinish() {

            }

            override fun notOpenLocalNet() {

            }
        })
    }

    /** Sets the row's message read and redraws that row if it is on screen. */
    fun updateSingle(listView: ListView, position: Int) {
        (listView.getItemAtPosition(position) as MsgDataBean).readStaus = true
        // getChildAt returns null when the row is scrolled off screen. In that case only the bean
        // changes, and the row picks up the read state when it is bound again.
        val row = listView.getChildAt(position - listView.firstVisiblePosition) ?: return
        // The existing row is passed as the convertView so the adapter can rebind it in place with
        // the new read state.
        listView.adapter.getView(position, row, listView)
    }
}
