/*
 * Second password-recovery screen: it reads the mobile number from the "mobile" extra and, on
 * confirm, sends it to ForgetPasswordPresenter with the new password and its repeat. The onFinish
 * callback closes the screen.
 */
package com.prilera.scf.ui

import android.os.Bundle

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.ForgetPasswordPresenter
import com.prilera.scf.view.FinishView

import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * 设置密码
 */
class ForgetPasswordActivity : BaseActivity<ForgetPasswordActivity>(),FinishView{


    private val presenter = ForgetPasswordPresenter()
    override fun initLayout(): Int = R.layout.activity_forget_password

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "找回密码"
        // Read once here, so every click sends the same value.
        val mobile = getStringExtra("mobile")
        presenter.attachView(this)
        btn_confirm.setOnClickListener {
            presenter.forget(mobile,edit_password.editToString(),edit_confirm_password.editToString())
        }
    }

    override fun onFinish() {
       finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
