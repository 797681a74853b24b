package com.prilera.scf.presenter

import android.widget.ListView
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestMessage
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.view.MessageListView
import org.json.JSONObject

/**
 * One type's messages, 10 a page. flg 1 (first load) and 2 (refresh) start at page 1, 3 loads the
 * next page; the view gets flg back in every callback.
 */
class MessageListPresenter : BasePresenter<MessageListView>() {

    private var pageNo = 1
    private var userId = ""

    fun allData(flg: Int, userId: String, type: Int) {
        checkViewAttached()
        this.userId = userId
        pageNo = if (flg == 1 || flg == 2) 1 else pageNo + 1
        RequestMessage(mContext).getMessageList(userId, type, pageNo, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
                onFailure("")
            }

            override fun onStart() {
                mvpView?.onStart(flg)
            }

            override fun onFailure(description: String) {
                // a failed next page is asked for again by the next load-more
                if (flg == 3) pageNo--
                mvpView?.onFailure(flg)
            }

            override fun onSuccess(responseJsonString: String) {
                val data = JSONObject(responseJsonString).getJSONObject("data")
                val list = Gson().fromJson(data.getJSONArray("list").toString(), Array<MsgDataBean>::class.java)
                mvpView?.loadData(flg, data.getLong("total"), list.toMutableList())
            }

            override fun onFinish() {
                mvpView?.onFinish(flg)
            }
        })
    }

    /** Marks one message read, then redraws its row. */
    fun update(id: String, listView: ListView, position: Int) {
        checkViewAttached()
        RequestMessage(mContext).updateRead(userId, id, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            override fun onFailure(description: String) {
                mvpView?.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                if (mvpView != null) updateSingle(listView, position)
            }

            override fun onFinish() {
            }
        })
    }

    /** Sets the row's message read and redraws that row if it is on screen. */
    fun updateSingle(listView: ListView, position: Int) {
        (listView.getItemAtPosition(position) as MsgDataBean).readStaus = true
        val row = listView.getChildAt(position - listView.firstVisiblePosition) ?: return
        listView.adapter.getView(position, row, listView)
    }
}
