/*
 * Password-change screen: each save click reads the old password, new password and confirmation
 * and passes them with userId() to UpdatePasswordPresenter, doing no checks itself. The presenter
 * is attached in afterInjectView and detached in onDestroy. Its loadView callback leads to logout,
 * which opens login through LoginActivity and closes this screen.
 */
package com.prilera.scf.ui.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.UpdatePasswordPresenter
import com.prilera.scf.view.UpdatePasswordView

class UpdatePasswordActivity : BaseActivity<UpdatePasswordActivity>(), UpdatePasswordView {

    private val presenter: UpdatePasswordPresenter = UpdatePasswordPresenter()

    override fun initLayout(): Int {
        return R.layout.activity_update_password
    }

    override fun initParameter(parameter: Bundle?) {

    }

    override fun afterInjectView() {
        findViewById<TextView>(R.id.abTitleTV).text = "修改密码"
        presenter.attachView(this)

        findViewById<Button>(R.id.btn_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val oldp = editToString( findViewById<EditText>(R.id.edit_old) )
                val newp = editToString( findViewById<EditText>(R.id.edit_password) )
                val confirm = editToString( findViewById<EditText>(R.id.edit_confirm_password) )
                presenter.update( userId() , oldp , newp , confirm )
            }

        })

    }

    override fun loadView() {
        logout()
    }

    /**
     * finish() runs after login is opened, so going back does not return to the password form.
     */
    private fun logout(){
        LoginActivity().loginTopOnly( this )
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

}
