/*
 * Runs the login screen. The login button hands the mobile number and password to LoginPresenter,
 * whose callbacks do the rest: loadData reports the push registration ID, and toActivity opens a
 * screen chosen by the platform type. A soft-keyboard listener grows or shrinks a spacer view, and
 * loginTopOnly clears the stored login keys and starts again at this screen.
 */
package com.prilera.scf.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import cn.jpush.android.api.JPushInterface

import com.nadia.totoro.app.NAppManager
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.listener.SoftKeyBoardListener
import com.nadia.totoro.util.DisplayUtils
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.app.Constants
import com.prilera.scf.model.PlatformType
import com.prilera.scf.presenter.LoginPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.view.LoginView
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginActivity>(), LoginView {
    /**
     * 申明变量
     */
    private val presenter = LoginPresenter()
    /**
     * 当前布局ID
     */
    override fun initLayout(): Int {
        return R.layout.activity_login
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
        presenter.attachView(this)
        initEvent()
    }
    /**
     * 加载数据，监听
     */
    private fun initEvent(){
        btn_login.setOnClickListener {
            hintKeyBoard()
            presenter.login(editToString(edit_mobile), editToString(edit_password))
        }

        tv_register.setOnClickListener {
            startActivity(Intent(this@LoginActivity,RegisterActivity::class.java))
        }

        tv_forget.setOnClickListener {
            hintKeyBoard()
            startActivity(Intent(this@LoginActivity,ForgetActivity::class.java))
        }

        //软键盘的监听
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                // Shows a 150 dp spacer while the keyboard is open; the height the listener passes
                // in is not used.
                setViewHeight(150)
            }

            /**
             * 软键盘消失时, 高度恢复为0
             */
            override fun keyBoardHide(height: Int) {
                setViewHeight(0)
            }
        })
    }

    /**
     * 控制view的高度
     */
    private fun setViewHeight(dp: Int) {
        // The cast needs tv_hide's parent to be a LinearLayout; with any other parent it throws
        // ClassCastException.
        val params = tv_hide.layoutParams as LinearLayout.LayoutParams
        // dp is turned into pixels for the current display, so 0 collapses the spacer completely.
        params.height = DisplayUtils().dp2px(this, dp);
        tv_hide.layoutParams = params
    }

    /**
     * 登录成功后上报推送设备ID
     */
    override fun loadData(userId: String,type: PlatformType) {
        // Reads the push SDK's registration ID through the application context and sends it with
        // the user ID and the enum constant's name.
        var registerId: String = JPushInterface.getRegistrationID(applicationContext)
        presenter.updateDevice(userId, registerId, type.name)
    }

    /**
     * 根据平台类型跳转页面
     */
    override fun toActivity(type: String) {
        // CORE and SUPPLIER open the main screen and finish this one. USER opens company
        // registration but leaves login on the back stack, BACKSTAGE only shows a toast, and any
        // other value does nothing.
        if (type == Constants.platformType.CORE || type == Constants.platformType.SUPPLIER) {
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            finish()
        }else if (type == Constants.platformType.USER) {
            startActivity(Intent(this@LoginActivity, RegisterCompanyActivity::class.java))
        }else if (type == Constants.platformType.BACKSTAGE) {
            toastShowShort("运营总后台")
        }
    }
    /**
     * 退出重新登陆
     */
    fun loginTopOnly(context: Context) {
        // Removes the four stored keys for login state, welcome state, user ID and platform type
        // before the restart.
        PreferencesUtil.remove(context, "is_login")
        PreferencesUtil.remove(context, "is_welcome")
        PreferencesUtil.remove(context, "login_user_id")
        PreferencesUtil.remove(context, "platform_type")

        val intent = Intent()
        // CLEAR_TOP removes any activities above an existing login screen in the task, and
        // NO_HISTORY keeps the new one out of history once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.setClass(context, LoginActivity::class.java)
        context.startActivity(intent)

        val appManager = NAppManager.getAppManager()
        val activityList = appManager.list
        // Loops over a copy of the manager's list and skips null entries and ones already
        // finishing, so finish calls that change the list do not disturb the loop.
        activityList.toList().filter { it != null && !it.isFinishing }.forEach { it.finish() }
    }
    /**
     * 销毁presenter
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    
}
