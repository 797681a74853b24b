/*
 * Checks the account form on the device and only then registers the mobile with the chosen account
 * and password. Loading shows between the request's start and finish. A successful reply calls the
 * view's onFinish, and a failed one shows the server's description in a toast.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.R
import com.prilera.scf.common.net.RequestUser
import com.prilera.scf.view.FinishView

/**
 * Last step of registering: the account and password of a mobile whose SMS code was checked.
 */
class RegisterAccountPresenter : BasePresenter<FinishView>() {

    fun register(mobile: String, account: String, pwd: String, confirm: String, agree: Boolean) {
        checkViewAttached()
        // Only the first failing check toasts; nothing is sent until all pass.
        when {
            account.isEmpty() -> mvpView!!.toastShowShort("账号不能为空")
            pwd.isEmpty() -> mvpView!!.toastShowShort(R.string.password_not_empty)
            confirm.isEmpty() -> mvpView!!.toastShowShort(R.string.enter_password_again)
            // This check runs only after both fields are non-empty. For example, "abc" and "abd"
            // toast two_password_not_same.
            pwd != confirm -> mvpView!!.toastShowShort(R.string.two_password_not_same)
            !agree -> mvpView!!.toastShowShort("请阅读并同意服务协议")
            else -> RequestUser(mContext).register(account, mobile, pwd, object : HttpRequestCallback {
                override fun notOpenLocalNet() {
                }

                override fun onStart() {
                    mvpView!!.showLoading("请等候…")
                }

                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    Log.d("responseJsonString", responseJsonString)
                    // This is the view's completion call on FinishView. It is separate from the
                    // request's onFinish below, which only hides loading.
                    mvpView!!.onFinish()
                }

                override fun onFinish() {
                    mvpView!!.hideLoading()
                }
            })
        }
    }
}
