/*
 * Login screen: it attaches a LoginPresenter and sends the typed mobile number and password to it.
 * The loadData callback passes this device's JPush registration ID to the presenter, and
 * toActivity routes by account type. A logout helper clears the stored login flag, starts this
 * screen again and finishes each tracked activity that is not already finishing.
 */
package com.prilera.scf.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.jpush.android.api.JPushInterface

import com.nadia.totoro.app.NAppManager
import com.nadia.totoro.data.PreferencesUtil
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.model.PlatformType
import com.prilera.scf.presenter.LoginPresenter
import com.prilera.scf.view.LoginView

import kotlinx.android.synthetic.main.activity_login.*

import java.util.Stack

/**
 *登录
 */
class LoginActivity : BaseActivity<LoginActivity>(), LoginView {

    private val presenter = LoginPresenter()

    override fun initLayout(): Int = R.layout.activity_login

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        //P层依附于V层
        presenter.attachView(this@LoginActivity)

        btn_login.setOnClickListener {
            //登录
            presenter.login(edit_mobile.editToString(), edit_password.editToString())
        }
        tv_forget.setOnClickListener {
            //忘记密码
            startActivity(Intent(this,ForgetActivity::class.java))
        }
    }

    override fun loadData(userId: String, type: PlatformType) {
        /**
         * 推送设备更新
         */
        val registerId = JPushInterface.getRegistrationID(applicationContext)
        // The platform type is sent as its enum constant name.
        presenter.updateDevice(userId, registerId, type.name)

    }

    override fun toActivity(type: String) {
        // Only the two enterprise types open MainActivity and close the login screen. The other
        // two known types show a toast and stay here, and any other string does nothing.
        when (type) {
            "BACKSTAGE" -> toastShowShort("运营总后台")
            "ENTERPRISE_CORE", "ENTERPRISE_SUPPLIER" -> {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
            "USER_CENTER" -> toastShowShort("会员中心")
        }
    }

    /**
     * 注销
     */
    fun loginTopOnly(context: Context) {
        //清理缓存
        PreferencesUtil.remove(context, "is_login")
        val intent = Intent()
        // CLEAR_TOP removes activities above an existing LoginActivity in the task, and NO_HISTORY
        // keeps the new login screen out of the history once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.setClass(context, LoginActivity::class.java)
        context.startActivity(intent)
        val appManager: NAppManager = NAppManager.getAppManager()
        val activityList: Stack<Activity> = appManager.list
        activityList.indices
                .map { activityList[it] }
                .filter { it != null && !it.isFinishing }
                .forEach { it.finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

}
