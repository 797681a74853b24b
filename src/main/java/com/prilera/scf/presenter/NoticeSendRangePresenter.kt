/*
 * Asks the server for the enterprise's notice audience and passes both lists to the view together,
 * so the screen can fill its supplier and staff pickers from one reply. Failures show a toast, and
 * no loading state is shown.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestNotice
import com.prilera.scf.model.UserOrSupplier
import com.prilera.scf.view.NoticeSendRangeView

/**
 * Range screen: the enterprise's suppliers and staff, handed to the view in one call.
 */
class NoticeSendRangePresenter : BasePresenter<NoticeSendRangeView>() {

    /**
     * 供应商、圈成员
     */
    fun getUserOrSupplier(userId: String) {
        checkViewAttached()
        RequestNotice(mContext).getUserOrSupplier(userId, object : HttpRequestCallback {
            override fun onStart() {

            }

            override fun onFailure(description: String) {
                this@NoticeSendRangePresenter.mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // UserOrSupplier maps the whole reply. Its data object holds supplierList and
                // userList, which are passed to the view in that order.
                val data = Gson().fromJson(responseJsonString, UserOrSupplier::class.java).data
                this@NoticeSendRangePresenter.mvpView!!.showView(data.supplierList, data.userList)
            }

            override fun onFinish() {

            }

            override fun notOpenLocalNet() {

            }
        })
    }
}
