/*
 * Loads supplier-side board data through RequestBoard and passes the parsed data field of each
 * response to BoardSupplierView. Each call creates its own RequestBoard and callback. Successful
 * JSON is logged and parsed with Gson, and failures become a short toast. Both methods assume the
 * view is still attached when the callbacks arrive, because mvpView is dereferenced with !!.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestBoard
import com.prilera.scf.model.BoardSupplierVo
import com.prilera.scf.model.BoardVo
import com.prilera.scf.view.BoardSupplierView

class BoardSupplierPresenter : BasePresenter<BoardSupplierView>() {
    /**
     * 所有 供应 页面数据
     */
    fun getBoard(userId: String) {
        // Calls getBoardForAndroid and parses the reply as BoardVo, the same response type that
        // BoardCorePresenter.getBoard uses.
        RequestBoard(mContext).getBoardForAndroid(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val data = Gson().fromJson(responseJsonString, BoardVo::class.java).data
                mvpView!!.loadData(data)
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * 获取 供应商 详情 数据
     * type: 0不显示loading；1显示loading；
     */
    fun getSupplier(userId: String, type: Int) {
        // Checks the view once before the request; the later callbacks still rely on it staying
        // attached.
        checkViewAttached()
        RequestBoard(mContext).getSupplierBoard(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                // Type 1 shows loading here and hides it in onFinish; type 0 skips both, so no
                // indicator appears.
                if (type ==1){
                    mvpView!!.showLoading("")
                }
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val data = Gson().fromJson(responseJsonString, BoardSupplierVo::class.java).data
                mvpView!!.loadData(data)
            }

            override fun onFinish() {
                if (type ==1){
                    mvpView!!.hideLoading()
                }
            }
        })
    }
}
