/*
 * Asks the notice service for a user's red-dot state and passes the parsed flag to the view's
 * onDot. Failures and every other callback are ignored, so the view hears nothing unless the
 * request succeeds.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestNotice
import com.prilera.scf.model.DataBooleanBean
import com.prilera.scf.view.MainView

class MainPresenter: BasePresenter<MainView>() {

    fun getDot(userId: String) {
        checkViewAttached()
        RequestNotice(mContext).getNotifyRedDot(userId, object : HttpRequestCallback{
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {

            }

            @SuppressLint("LogNotTimber")
            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The reply is parsed as DataBooleanBean and only its data field is forwarded. No
                // loading dialog is shown for this request.
                val fromJson = Gson().fromJson<DataBooleanBean>(responseJsonString, DataBooleanBean::class.java)
                val data = fromJson.data
                mvpView!!.onDot(data)
            }

            override fun onFinish() {

            }

        })
    }

}
