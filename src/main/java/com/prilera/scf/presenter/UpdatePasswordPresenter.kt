/*
 * Checks a password-change form and, if it passes, sends the change through RequestMy. Every
 * outcome reaches the attached UpdatePasswordView as a toast. The checks run in order and stop at
 * the first one that fails, so only a form that passes every check reaches the network.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.R
import com.prilera.scf.common.net.RequestMy
import com.prilera.scf.view.UpdatePasswordView

class UpdatePasswordPresenter : BasePresenter<UpdatePasswordView>() {

    fun update(userId: String, password: String, newPassword: String, passwordTwo: String) {
        checkViewAttached()
        if (password.isEmpty()) {
            mvpView!!.toastShowShort(R.string.password_not_empty)
        } else if (newPassword.isEmpty()) {
            mvpView!!.toastShowShort(R.string.password_not_empty)
        } else if (passwordTwo.isEmpty()) {
            mvpView!!.toastShowShort(R.string.enter_password_again)
        } else if (newPassword != passwordTwo) {
            mvpView!!.toastShowShort(R.string.two_password_not_same)
        } else {
            val requestMy = RequestMy(mContext)
            requestMy.updatePassword(userId, password, newPassword, object : HttpRequestCallback {
                override fun notOpenLocalNet() {

                }

                override fun onStart() {

                }

                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    Log.d("responseJsonString", responseJsonString)
                    mvpView!!.toastShowShort("密码修改成功，请您重新登录")
                    // loadView takes no data here. The response body is only written to the log.
                    mvpView!!.loadView()
                }

                override fun onFinish() {

                }
            })
        }
    }
}
