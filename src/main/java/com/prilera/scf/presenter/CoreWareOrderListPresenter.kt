/*
 * Loads a paged list of storage records and clears the list's five search fields. select keeps
 * pageNo across calls: modes 1 and 2 reset it to 1, any other mode advances it, and a failed
 * advance is rolled back so that page is asked for again. Every callback passes flg on to the view
 * so it can react per mode, and only mode 1 shows and hides the loading dialog.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.util.Log
import android.widget.EditText

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWorkCore
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.model.CoreWareVo
import com.prilera.scf.view.CoreWareOrderListView

class CoreWareOrderListPresenter: BasePresenter<CoreWareOrderListView>() {

    /**
     * Page most recently requested. It starts at 1 and only select changes it.
     */
    private var pageNo = 1

    fun select(flg: Int, userId: String, status: String, bean: CoreWareSearchBean?) {
        checkViewAttached()

        // modes 1 and 2 start again from the first page, any other mode loads the next one
        pageNo = if(flg == 1 || flg == 2) {
            1
        } else {
            pageNo + 1
        }

        RequestWorkCore(mContext).getStorageSelect(status, userId, bean, pageNo, object : HttpRequestCallback{
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                // onStart and onFinish both tell the view the mode. The loading dialog belongs to
                // mode 1 alone, so other modes load without it.
                mvpView!!.onStart(flg)
                if (flg == 1){
                    mvpView!!.showLoading("请稍候")
                }
            }

            @SuppressLint("LogNotTimber")
            override fun onFailure(description: String) {
                if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                mvpView!!.onFailure(flg)
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The whole reply is parsed as CoreWareVo, and the view gets the total together
                // with this page's list. pageNo stays on the page just loaded: after a call with
                // flg 1 and then one with flg 3, pageNo is 2.
                val coreWare = Gson().fromJson<CoreWareVo>(responseJsonString, CoreWareVo::class.java)
                val data = coreWare.data
                val list = data.list
                mvpView!!.loadData(flg, data.total, list)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
                if (flg == 1){
                    mvpView!!.hideLoading()
                }
            }

        })
    }

    fun clean(
        s1: EditText,
        o: EditText,
        n: EditText,
        p: EditText,
        s2: EditText
    ) {
        checkViewAttached()
        s1.setText("")
        o.setText("")
        n.setText("")
        p.setText("")
        s2.setText("")
    }

}
