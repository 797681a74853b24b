/*
 * Sends order requests for a detail screen and reports the results to a WorkOrderDetailView. Each
 * method first calls checkViewAttached, then creates a new RequestWork or RequestWorkSup from
 * mContext and gives it an anonymous HttpRequestCallback. A successful reply is either parsed with
 * Gson into a model for loadData or loadView, or turned into a fixed status text for loadView;
 * every failure passes its description to toastShowShort. The three calls that change order
 * details or state wrap the request in showLoading and hideLoading, while getData and updateOrders
 * show no loading indicator.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWork
import com.prilera.scf.common.net.RequestWorkSup
import com.prilera.scf.model.OrderOperateVo
import com.prilera.scf.model.OrderUpdate
import com.prilera.scf.model.OrderUpdateVo
import com.prilera.scf.model.ReceiveOrder
import com.prilera.scf.model.UpdateInfoVo
import com.prilera.scf.view.WorkOrderDetailView

/**
 * Holds no fields, so calls share only the attached view and mContext, and each request gets its
 * own request object and callback.
 */
class SupMarketOrderDetailPresenter : BasePresenter<WorkOrderDetailView>() {

    /**
     * 获取列表信息
     * @param userId
     * @param orderId
     */
    fun getData(userId: String, orderId: String) {
        checkViewAttached()
        RequestWork(mContext).getOrderOperateList(userId, orderId, object : HttpRequestCallback {
            // notOpenLocalNet is left empty in every method here, so that case gives the view no
            // feedback at all.
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The whole reply is parsed into OrderOperateVo, but only its data field is read
                // and handed to loadData.
                val orderOperateVo = Gson().fromJson(responseJsonString, OrderOperateVo::class.java)
                val list = orderOperateVo.data
                mvpView!!.loadData(list)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
            }

        })
    }

    /**
     * 更新订单
     * @param userId
     * @param infoList
     */
    fun updateOrders(userId: String, infoList: List<UpdateInfoVo>) {
        checkViewAttached()
        RequestWork(mContext).updateOrders(userId, infoList, object : HttpRequestCallback {
            override fun onFinish() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val orderUpdate = Gson().fromJson(responseJsonString, OrderUpdate::class.java)
                // Only the first entry of data.list reaches loadView, so a reply carrying several
                // updated orders shows just one of them.
                mvpView!!.loadView(orderUpdate.data.list[0])
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

        })
    }

    /**
     * 修改订单信息
     * @param userId
     * @param orderList
     */
    fun updateOrdersDetail(userId: String, orderList: List<OrderUpdateVo>) {
        checkViewAttached()
        // This call uses RequestWork rather than RequestWorkSup and passes 0 between userId and
        // the order list.
        RequestWork(mContext).updateOrdersDetail(userId, 0, orderList, object : HttpRequestCallback {
            override fun onFinish() {
                mvpView!!.hideLoading()
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The response body is only logged, never parsed, so any success gives the same
                // fixed text, and loadView receives a string here instead of a model as in
                // updateOrders.
                mvpView!!.loadView("修改成功")
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                // Paired with hideLoading in onFinish; onFailure only shows a toast, so the
                // indicator is cleared only when onFinish runs.
                mvpView!!.showLoading("")
            }

        })
    }

    /**
     * 接收订单
     * @param userId
     * @param infoList
     */
    fun updateReceiveOrders(userId: String, infoList: List<ReceiveOrder>) {
        checkViewAttached()
        // Receive and reject both go through RequestWorkSup with a ReceiveOrder list; they differ
        // only in the request method called and the text shown on success.
        RequestWorkSup(mContext).updateReceiveOrders(userId, infoList, object : HttpRequestCallback {
            override fun onFinish() {
                mvpView!!.hideLoading()
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                mvpView!!.loadView("接收成功")
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                mvpView!!.showLoading("")
            }

        })
    }

    /**
     * 驳回订单
     * @param userId
     * @param infoList
     */
    fun updateRejectOrders(userId: String, infoList: List<ReceiveOrder>) {
        checkViewAttached()
        RequestWorkSup(mContext).updateRejectOrders(userId, infoList, object : HttpRequestCallback {
            override fun onFinish() {
                mvpView!!.hideLoading()
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                mvpView!!.loadView("驳回成功")
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                mvpView!!.showLoading("")
            }

        })
    }
}
