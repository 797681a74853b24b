/*
 * Handles the first step of password recovery: the user enters a mobile number, asks for an SMS
 * code and submits the code for checking. A text watcher turns the code button on only when the
 * text is 11 characters long. checkSmsCode goes through RegisterAndForgetPresenter, whose success
 * callback loadData opens ForgetPasswordActivity with the mobile number and closes this screen.
 */
package com.prilera.scf.ui.user

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.RegisterAndForgetPresenter
import com.prilera.scf.view.RegisterAndForgetView
import kotlinx.android.synthetic.main.activity_forget.*

@Suppress("ProtectedInFinal")
class ForgetActivity : BaseActivity<ForgetActivity>(), RegisterAndForgetView {
    
    /**
     * 1.申明数据
     */
    private var temp: CharSequence = ""
    protected val presenter = RegisterAndForgetPresenter()
    /**
     * 2.当前布局ID
     */
    override fun initLayout(): Int {
        return R.layout.activity_forget
    }
    
    /**
     * 3.在onCreate前执行;
     */
    
    override fun initParameter(bundle: Bundle?) {
    
    }
    
    /**
     * 4.初始化View;在onCreate后执行;
     */
    override fun afterInjectView() {
        abTitleTV.text = "找回密码"
        // Attached before the listeners below are set, since every one of them calls the
        // presenter; onDestroy detaches it.
        presenter.attachView(this)
        edit_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                
                // temp is the sequence captured in beforeTextChanged; a length of exactly 11 turns
                // on and restyles the code button, while 10 or 12 turns it off.
                if (temp.length == 11) {
                    btn_code.isClickable = true
                    btn_code.setBackgroundResource(R.drawable.btn_blue_circle_bg)
                    btn_code.setTextColor(ContextCompat.getColor(this@ForgetActivity, R.color.white))
                    // Registered again each time the length reaches 11, replacing the earlier
                    // listener; it reads the field's text when clicked, not when set.
                    btn_code.setOnClickListener {
                        presenter.getCode(editToString(edit_mobile), 0, btn_code)
                    }
                } else {
                    btn_code.isClickable = false
                    btn_code.setBackgroundResource(R.drawable.btn_yzm_angle_bg)
                    btn_code.setTextColor(ContextCompat.getColor(this@ForgetActivity, R.color.Accent))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
                temp = s
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }
        })


        btn_next.setOnClickListener {
            presenter.checkSmsCode(editToString(edit_mobile), editToString(edit_code))
        }
    }
    
    /**
     * 加载并刷新数据
     */
    override fun loadData(data: String) {
        // The number the presenter passes in becomes the "mobile" extra that
        // ForgetPasswordActivity reads; finishing here takes this step off the back stack.
        startActivity(Intent(this, ForgetPasswordActivity::class.java).putExtra("mobile", data))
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
