/*
 * Handles the second step of password recovery. It takes the mobile number from the "mobile" extra
 * set by ForgetActivity and sends it, with the new password and its confirmation, to
 * ForgetPasswordPresenter, which calls onFinish to close the screen.
 */
package com.prilera.scf.ui.user

import android.os.Bundle

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.ForgetPasswordPresenter
import com.prilera.scf.view.FinishView
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseActivity<ForgetPasswordActivity>(), FinishView {
    /**
     * 申明变量
     */
    private val presenter = ForgetPasswordPresenter()
    /**
     * 当前布局ID
     */
    override fun initLayout(): Int {
        return R.layout.activity_forget_password
    }
    /**
     * 在onCreate前执行;
     */
    override fun initParameter(bundle: Bundle?) {
    }
    /**
     * 4.初始化View;在onCreate后执行;
     */
    override fun afterInjectView() {
        abTitleTV.text = "找回密码"
        // Read once during setup, so every confirm click sends this same number.
        val mobile = getStringExtra("mobile")
        presenter.attachView(this)

        btn_confirm.setOnClickListener {
            presenter.forget(mobile, editToString(edit_password), editToString(edit_confirm_password))
        }
    }
    override fun onFinish() {
        finish()
    }
    /**
     * 8.关闭Presenter
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
