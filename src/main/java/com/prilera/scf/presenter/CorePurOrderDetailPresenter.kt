/*
 * Drives the purchase-order detail screen by turning each user action into one network request and
 * routing its callback events back to CorePurOrderDetailView. Every method first checks that a
 * view is attached, then calls RequestWork or RequestWorkCore with an anonymous
 * HttpRequestCallback. getData and updateOrders parse the JSON reply with Gson and pass the model
 * to the view, while cancel, detail edit, check and sync only log the body and pass loadView a
 * fixed success text. Any failure becomes a short toast carrying the server's description. The
 * presenter holds no state of its own, so the methods can be called in any order.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWork
import com.prilera.scf.common.net.RequestWorkCore
import com.prilera.scf.model.CheckInfoVo
import com.prilera.scf.model.OrderOperateVo
import com.prilera.scf.model.OrderUpdate
import com.prilera.scf.model.OrderUpdateVo
import com.prilera.scf.model.UpdateInfoVo
import com.prilera.scf.view.CorePurOrderDetailView

class CorePurOrderDetailPresenter : BasePresenter<CorePurOrderDetailView>() {

    /**
     * Fetches the operation records of one order, unwraps the data field of the OrderOperateVo
     * reply and hands it to loadData, with no loading indicator.
     */
    fun getData(userId: String,orderId: String) {
        // Every callback below reaches the view through getMvpView()!!, so the view has to be
        // attached when the request starts.
        checkViewAttached()
        RequestWork(getMContext()).getOrderOperateList(userId,orderId,object : HttpRequestCallback {

            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                getMvpView()!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val orderOperateData= Gson().fromJson(responseJsonString,OrderOperateVo::class.java)
                val orderOperate=orderOperateData.data
                getMvpView()!!.loadData(orderOperate)
            }

            override fun onFinish() {

            }
        })
    }
    /**
     * Sends the update list through RequestWork and reads the reply as OrderUpdate, without
     * showing a loading indicator.
     */
    fun updateOrders(userId: String,
                     infoList: List<UpdateInfoVo>) {
        checkViewAttached()
        RequestWork(getMContext()).updateOrders(userId,infoList,object : HttpRequestCallback {

            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                getMvpView()!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val orderUpdateData= Gson().fromJson(responseJsonString, OrderUpdate::class.java)
                val orderUpdate=orderUpdateData.data.list
                // Only the first entry of data.list reaches the view, so a reply listing two
                // updated orders shows just the first.
                getMvpView()!!.loadView(orderUpdate[0])
            }

            override fun onFinish() {

            }
        })
    }
    /**
     * Cancels orders through RequestWorkCore, passing status through unchanged; on success the
     * reply is only logged and the view gets a fixed text.
     */
    fun cancelOrders(userId: String,status:Int,infoList: List<UpdateInfoVo> ) {
        checkViewAttached()
        RequestWorkCore(getMContext()).cancelOrders(userId,status,infoList,object : HttpRequestCallback {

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
                getMvpView()!!.loadView("取消成功")
            }

            override fun onFinish() {
                // The loading indicator opened in onStart is closed here rather than in onSuccess.
                getMvpView()!!.hideLoading()
            }


        })
    }
    /**
     * Posts edited order lines with the fixed value 1 as the second argument, and shows a loading
     * indicator while the request runs.
     */
    fun updateOrdersDetail(userId: String,
                           orderList: List<OrderUpdateVo>) {
        checkViewAttached()
        RequestWork(getMContext()).updateOrdersDetail(userId,1,orderList,object : HttpRequestCallback {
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
                getMvpView()!!.loadView("修改成功")
            }

            override fun onFinish() {
                getMvpView()!!.hideLoading()
            }
        })
    }
    /**
     * Submits check entries through RequestWorkCore; the view receives only a fixed success text,
     * never the parsed reply.
     */
    fun checkOrders(userId: String,
                    infoList: List<CheckInfoVo>) {
        checkViewAttached()
        RequestWorkCore(getMContext()).checkOrders(userId,infoList,object : HttpRequestCallback {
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
                getMvpView()!!.loadView("审核成功")
            }

            override fun onFinish() {
                getMvpView()!!.hideLoading()
            }
        })
    }
    /**
     * Asks the server to sync one order identified by code, with a loading indicator from onStart
     * until onFinish.
     */
    fun updateSyncOrder(userId: String,
                        code: String) {
        checkViewAttached()
        RequestWorkCore(getMContext()).updateSyncOrder(userId,code,object : HttpRequestCallback {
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
