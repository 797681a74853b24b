/*
 * Second step of account registration: it takes a mobile number from the launch extras, reads
 * account, password, confirmation and the agreement checkbox on each click, and passes them
 * unchanged to RegisterAccountPresenter with no checks of its own. The presenter is attached
 * before any listener is set and detached in onDestroy. It answers through onFinish, which shows a
 * toast, opens login and closes this screen. The agreement link hands a title and address to
 * startWebBrowser.
 */
package com.prilera.scf.ui.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.RegisterAccountPresenter
import com.prilera.scf.view.FinishView

class RegisterPasswordActivity : BaseActivity<RegisterPasswordActivity>(), FinishView {

    private val presenter: RegisterAccountPresenter = RegisterAccountPresenter ()

    override fun initLayout(): Int {
        return R.layout.activity_register_password
    }

    override fun initParameter(parameter: Bundle?) {

    }

    override fun afterInjectView() {
        findViewById<TextView>(R.id.abTitleTV).text = "注册账号"
        presenter.attachView( this )
        // Read once here and captured by the click listener, so every register call uses the
        // mobile from the launch extras.
        val mobile = getStringExtra("mobile")

        findViewById<Button>(R.id.btn_next).setOnClickListener( object : View.OnClickListener{
            override fun onClick(v: View?) {
                val account = editToString(findViewById<EditText>(R.id.edit_account))
                val pwd = editToString(findViewById<EditText>(R.id.edit_password))
                val confirm = editToString(findViewById<EditText>(R.id.edit_confirm_password))
                val agree = findViewById<CheckBox>(R.id.cb_agree).isChecked
                presenter.register( mobile , account , pwd , confirm , agree )
            }

        } )

        findViewById<TextView>(R.id.tv_agreement).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startWebBrowser("供应链金融技术服务协议" , "https://portal.example/html/pc/agreement.html")
            }

        })


    }

    override fun onFinish() {
        toastShowShort("注册完成，请登录！")
        LoginActivity().loginTopOnly( this )
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

}
