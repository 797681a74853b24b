/*
 * Splash screen that starts push, attaches a presenter, starts its timer and, on a first launch
 * with a stored userId, asks the presenter for user info. The presenter drives the screen through
 * the two loadView overloads: the one taking text refreshes the countdown label, and the one
 * without arguments ends the wait and routes onward. Routing is decided in startForActivity from
 * the app's login, platform, company and welcome flags. Tapping the countdown takes the same route
 * early. The presenter is detached in onDestroy.
 */
package com.prilera.scf

import android.content.Intent
import android.os.Bundle

import cn.jpush.android.api.JPushInterface

import com.prilera.scf.common.app.Constants
import com.prilera.scf.presenter.StartAppPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.WelcomeActivity
import com.prilera.scf.ui.user.LoginActivity
import com.prilera.scf.view.StartAppView

import kotlinx.android.synthetic.main.activity_start.*

class StartAppActivity : BaseActivity<StartAppActivity>(), StartAppView {

    private val presenter: StartAppPresenter = StartAppPresenter()

    override fun initParameter(bundle: Bundle?) {
    }

    override fun initLayout(): Int {
        return R.layout.activity_start
    }

    override fun afterInjectView() {


        //极光推送初始化
        JPushInterface.init(applicationContext)

        presenter.attachView(this)

        presenter.runTimer()

        // User info is requested only on a first launch that already has a non-empty userId
        // value.
        if (mApplication.isFirst() && mApplication.userId != "")
            presenter.getUserInfo(userId(), mApplication.platformType)

        // Tapping the countdown text skips the wait and routes straight away, the same as when the
        // presenter calls loadView(). The countdown and the text's listener stop there, so the
        // routing runs once.
        tv_time.setOnClickListener { tv_time.setOnClickListener(null); presenter.detachView(); startForActivity() }


    }

    override fun loadView(data: String) {
        tv_time.text = data
        // The countdown label is set to 12 on every update, so a size from the layout only shows
        // until the first tick.
        tv_time.textSize = 12F
    }

    override fun loadView() {
        startForActivity()
    }

    // Routing order: logged-in USER with a company selected goes to MainActivity; logged-in USER
    // without one goes to LoginActivity; any other logged-in platform goes to MainActivity; not
    // logged in but welcome flag set goes to LoginActivity; otherwise WelcomeActivity. Each branch
    // finishes this activity, so back does not return to the splash.
    private fun startForActivity() {

        Thread(Runnable {
            if (mApplication.isLogin()) {
                if (mApplication.platformType == Constants.platformType.USER) {
                    if (mApplication.isSelectCompany()) {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java))
                        finish()
                    }
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }

            } else if (mApplication.isWelcome()) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
            }


        }).start()


    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching here ends the presenter's link to this view when the screen closes before the
        // countdown runs out.
        presenter.detachView()
    }

}
