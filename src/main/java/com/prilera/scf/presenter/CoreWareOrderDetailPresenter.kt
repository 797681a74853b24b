/*
 * Shows one storage record and syncs it with the server. getData fetches the record by id through
 * RequestWork.getStorageById, parses the reply as WareDetailVo and hands its data field to
 * loadData without a loading indicator. synchronize posts through RequestWorkCore, shows a loading
 * indicator from start to finish and reports a fixed success text. The presenter holds no state,
 * and every failure in either method becomes a short toast.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWork
import com.prilera.scf.common.net.RequestWorkCore
import com.prilera.scf.model.WareDetailVo
import com.prilera.scf.view.CoreWareOrderDetailView

class CoreWareOrderDetailPresenter : BasePresenter<CoreWareOrderDetailView>() {

    /**
     * Takes the record id before userId, the reverse of the order the other presenters' methods
     * use.
     */
    fun getData(id: String,userId:String) {
        checkViewAttached()
        RequestWork(getMContext()).getStorageById(id,userId,object : HttpRequestCallback {

            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                getMvpView()!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val orderOperateData= Gson().fromJson(responseJsonString,WareDetailVo::class.java)
                    val orderOperate=orderOperateData.data
                getMvpView()!!.loadData(orderOperate)
            }

            override fun onFinish() {

            }
        })
    }
    /**
     * Sends the sync for one storageId; the reply body is only logged, never parsed.
     */
    fun synchronize(userId: String,
                    storageId: String) {
        checkViewAttached()
        RequestWorkCore(getMContext()).synchronize(userId,storageId,object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                getMvpView()!!.showLoading("")
            }
            override fun onFailure(description: String) {
                getMvpView()!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                getMvpView()!!.loadView("同步成功")
            }

            override fun onFinish() {
                getMvpView()!!.hideLoading()
            }
        })
    }
}
