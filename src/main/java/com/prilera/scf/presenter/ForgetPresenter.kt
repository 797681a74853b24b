/*
 * Drives the register and forgot-password screens. It checks the mobile number and code locally,
 * then sends SMS and check requests through RequestCommon. For registration it first asks
 * RequestUser whether the number is free. Each step reports to the attached RegisterAndForgetView
 * through toasts, a loading indicator, and finally loadData with the mobile once a code passes.
 * The view must stay attached while requests run, since every callback reaches it through
 * mvpView!!.
 */
package com.prilera.scf.presenter

import android.util.Log
import android.widget.TextView

import com.google.gson.Gson
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lib.util.PhoneUtils
import com.nadia.totoro.util.RegexUtil
import com.prilera.lib.util.TimeUtils
import com.prilera.scf.R
import com.prilera.scf.common.net.RequestCommon
import com.prilera.scf.common.net.RequestUser
import com.prilera.scf.model.DataBean
import com.prilera.scf.presenter.base.BasePresenter
import com.prilera.scf.view.RegisterAndForgetView

class ForgetPresenter : BasePresenter<RegisterAndForgetView>() {

    /**
     * get验证码 of a screen: type 0 (forget password) sends it at once; type 1 (register) first has
     * the server check that the mobile is not registered yet.
     */
    fun getCode(mobile: String, type: Int, btnCode: TextView) {
        // Any type other than 1 goes straight to sending, so an unknown type behaves like forget
        // password.
        if (type != 1) return getCode(mobile, btnCode)
        checkViewAttached()
        RequestUser(mContext).checkMobile(mobile, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            override fun onFailure(description: String) {
                // A failed number check only shows the server's text, and no code is sent.
                this@ForgetPresenter.mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                // The send runs only after the server accepts the number, and it passes through
                // the same local checks as a direct call.
                getCode(mobile, btnCode)
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * get验证码
     *
     * @param mobile
     */
    fun getCode(mobile:String, btnCode: TextView) {
        checkViewAttached()
        // Empty input is rejected before the format check, so no request goes out.
        if (mobile.isEmpty()) {
            this@ForgetPresenter.mvpView!!.toastShowShort("用户名不能为空")
        } else if (PhoneUtils.isPhoneNumber(mobile) && !RegexUtil.Validate("^((13[0-9])|(14[5,7])|(15[012356789])|(17[0678])|(18[0-9])|(19[9]))\\d{8}$", mobile)) {
            this@ForgetPresenter.mvpView!!.toastShowShort("请输入正确的手机号码!")
        } else {
            RequestCommon(mContext).getSmsCode(mobile, object : HttpRequestCallback {
                override fun onStart() {
                    this@ForgetPresenter.mvpView!!.showLoading(null)
                }

                override fun onFailure(description: String) {
                    this@ForgetPresenter.mvpView!!.toastShowShort(description)

                }

                override fun onSuccess(responseJsonString: String) {
                    // The countdown of 60 is given to TimeUtils with the button and its normal
                    // label. It is started only after the server reports success, so a failed send
                    // leaves the button untouched.
                    val countDown = TimeUtils(60, btnCode, mContext.getString(R.string.get_verification_code))
                    countDown.RunTimer()
                    this@ForgetPresenter.mvpView!!.toastShowShort("验证码已发送，注意查收");
                }

                override fun onFinish() {
                    // Hides the loading indicator that onStart showed.
                    this@ForgetPresenter.mvpView!!.hideLoading()
                }

                override fun notOpenLocalNet() {

                }
            })
        }
    }

    /**
     * 验证识别码
     * @param mobile
     */
    fun checkSmsCode(mobile:String,code:String) {
        checkViewAttached()
        if (mobile.isEmpty()) {
            this@ForgetPresenter.mvpView!!.toastShowShort("用户名不能为空")
        } else if (PhoneUtils.isPhoneNumber(mobile) && !RegexUtil.Validate("^((13[0-9])|(14[5,7])|(15[012356789])|(17[0678])|(18[0-9])|(19[9]))\\d{8}$", mobile)) {
            this@ForgetPresenter.mvpView!!.toastShowShort("请输入正确的手机号码!")
        } else if (code.isEmpty()) {
            this@ForgetPresenter.mvpView!!.toastShowShort("密码不能为空")
        } else {
            RequestCommon(mContext).checkSmsCode(mobile,code, object : HttpRequestCallback {
                override fun onStart() {
                    this@ForgetPresenter.mvpView!!.showLoading("请等候…")
                }

                override fun onFailure(description: String) {
                    this@ForgetPresenter.mvpView!!.toastShowShort(description)

                }

                override fun onSuccess(responseJsonString: String) {
                    Log.d("responseJsonString", responseJsonString)
                    val gson = Gson()
                    val dataBean = gson.fromJson(responseJsonString,
                            DataBean::class.java)
                    dataBean.data
                    // The view is given the mobile that passed, not any value taken from the
                    // response.
                    this@ForgetPresenter.mvpView!!.loadData(mobile)
                }

                override fun onFinish() {
                    this@ForgetPresenter.mvpView!!.hideLoading()
                }

                override fun notOpenLocalNet() {
                }
            })
        }
    }

}
