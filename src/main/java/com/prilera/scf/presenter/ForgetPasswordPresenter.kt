/*
 * Resets the password for a mobile number after checking the two entered passwords on the device.
 * The request is sent only when both passwords are non-empty and equal. Otherwise the first
 * failing check shows its message and nothing goes to the server. On success the view's onFinish
 * is called, and the loading dialog shown in onStart is hidden in onFinish on both outcomes.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.R
import com.prilera.scf.common.net.RequestUser
import com.prilera.scf.model.DataBean
import com.prilera.scf.view.FinishView

/**
 * 忘记密码 逻辑:
 */
class ForgetPasswordPresenter : BasePresenter<FinishView>() {

    fun forget(
        mobile: String,
        password: String,
        passwordAgain: String
    ) {
        checkViewAttached()
        // The checks run in order, so an empty first password is reported even when the second is
        // also empty. After the checks pass, both passwords are still passed to the request.
        when {
            password.isEmpty() -> mvpView!!.toastShowShort(R.string.password_not_empty)
            passwordAgain.isEmpty() -> mvpView!!.toastShowShort(R.string.enter_password_again)
            password != passwordAgain -> mvpView!!.toastShowShort(R.string.two_password_not_same)
            else -> RequestUser(mContext).forget(mobile, password, passwordAgain,
                object : HttpRequestCallback {
                    override fun notOpenLocalNet() {
                    }

                    override fun onStart() {
                        mvpView!!.showLoading("请等候…")
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val dataBean = Gson().fromJson<DataBean>(responseJsonString, DataBean::class.java)
                        dataBean.data
                        mvpView!!.onFinish()
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onFinish() {
                        mvpView!!.hideLoading()
                    }
                })
        }
    }
}
