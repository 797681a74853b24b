package com.prilera.scf.ui.user

import android.content.Intent
import android.os.Bundle

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.RegisterAndForgetPresenter
import com.prilera.scf.view.RegisterAndForgetView
import kotlinx.android.synthetic.main.activity_forget.*

/**
 * First registration step: a mobile not yet registered and its SMS code; the next step sets the
 * account and password.
 */
class RegisterActivity : BaseActivity<RegisterActivity>(), RegisterAndForgetView {

    private val presenter = RegisterAndForgetPresenter()

    override fun initLayout(): Int {
        return R.layout.activity_forget
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "注册账号"
        presenter.attachView(this)
        // Type 1: the presenter first checks that the mobile is not registered yet.
        btn_code.setOnClickListener {
            presenter.getCode(editToString(edit_mobile), 1, btn_code)
        }
        btn_next.setOnClickListener {
            presenter.checkSmsCode(editToString(edit_mobile), editToString(edit_code))
        }
    }

    override fun loadData(data: String) {
        startActivity(Intent(this, RegisterPasswordActivity::class.java).putExtra("mobile", data))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
