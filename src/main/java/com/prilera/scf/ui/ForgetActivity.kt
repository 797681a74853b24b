/*
 * First password-recovery screen: it attaches a ForgetPresenter and forwards the mobile number and
 * SMS code from its inputs to it. Its loadData callback opens ForgetPasswordActivity with the
 * given string as the mobile extra and closes this screen.
 */
package com.prilera.scf.ui

import android.content.Intent
import android.os.Bundle

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.ForgetPresenter
import com.prilera.scf.view.RegisterAndForgetView

import kotlinx.android.synthetic.main.activity_forget.*

/**
 * 找回密码
 */
class ForgetActivity : BaseActivity<ForgetActivity>(),RegisterAndForgetView {

    private val presenter = ForgetPresenter()

    override fun initLayout(): Int   = R.layout.activity_forget

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "找回密码"
        presenter.attachView(this)
        btn_code.setOnClickListener {
            //获取验证码
            presenter.getCode(edit_mobile.editToString(),btn_code)
        }
        btn_next.setOnClickListener {
            presenter.checkSmsCode(edit_mobile.editToString(),edit_code.editToString())
        }
    }

    override fun loadData(data: String) {
        // The extra key "mobile" must match the key ForgetPasswordActivity reads, and finish
        // removes this step from the back stack.
        startActivity(Intent(this@ForgetActivity,ForgetPasswordActivity::class.java).putExtra("mobile",data))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this view.
        presenter.detachView()
    }
}
