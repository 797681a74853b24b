/*
 * Change-password screen: once views are injected it sets the title, attaches itself to an
 * UpdatePasswordPresenter and, on save, passes the user id and the three field texts to update.
 * When the presenter calls loadView, the screen opens login and finishes.
 */
package com.prilera.scf.ui.person

import android.os.Bundle

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.UpdatePasswordPresenter
import com.prilera.scf.ui.LoginActivity
import com.prilera.scf.view.UpdatePasswordView
import kotlinx.android.synthetic.main.activity_update_password.*

class UpdatePasswordActivity : BaseActivity<UpdatePasswordActivity>(), UpdatePasswordView {
    override fun initLayout(): Int = R.layout.activity_update_password

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "修改密码"
        // Attached here, before the save listener exists, so any update call already has this view
        // attached.
        presenter.attachView(this)

        btn_save.setOnClickListener {
            presenter.update(userId(), editToString(edit_old), editToString(edit_password), editToString(edit_confirm_password))
        }
    }

    private val presenter = UpdatePasswordPresenter()

    override fun loadView() {
        logout()

    }

    // After the password changes, return to the login screen
    private fun logout() {
        LoginActivity().loginTopOnly(this)
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with attachView in afterInjectView.
        presenter.detachView()
    }
}
