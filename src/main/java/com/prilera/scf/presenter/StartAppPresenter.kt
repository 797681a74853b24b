/*
 * Runs two separate jobs for the start screen: a countdown and the loading of the user's profile.
 * runTimer starts a Timer whose task lowers a shared count and posts it to a Handler, which
 * updates the view on the handler's thread and stops the timer at 0. detachView stops both, so no
 * tick outlives the view. getUserInfo fetches the profile, and setData replaces the stored user
 * record and writes two preferences, without calling the view on success.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.db.UserDataBeanUtil
import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.common.net.RequestMy
import com.prilera.scf.model.UserDataBean
import com.prilera.scf.model.UserInfoVo
import com.prilera.scf.view.StartAppView
import java.util.Timer
import java.util.TimerTask

class StartAppPresenter : BasePresenter<StartAppView>() {

    /**
     * Starting at 4, the view sees 3 s, 2 s and 1 s from ticks at about 100, 1100 and 2100 ms, and
     * the tick at 3100 ms carries 0 and ends the count. The value is never reset, so a later
     * runTimer continues from where the count stopped.
     */
    private var time = 4
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // the count travels in the message, as the timer thread sent it
                    if (msg.arg1 > 0) {
                        mvpView!!.loadView(msg.arg1.toString() + " s")
                    } else {
                        // This stops the ticks once the count reaches 0, a tick still queued
                        // included. It relies on runTimer having set timer, since only its task
                        // sends these messages.
                        timer.cancel()
                        removeMessages(1)
                        mvpView!!.loadView()
                    }
                }
            }
        }
    }
    private lateinit var timer: Timer

    fun runTimer() {
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // Decremented on the Timer thread and handed to the handler's thread in the message.
                time--
                val msg = handler.obtainMessage()// 实例化消息载体
                msg.what = 1// 消息的标识
                msg.arg1 = time
                handler.sendMessage(msg)// 发送消息
            }
        }
        timer = Timer()

        timer.schedule(task, 100, 1000) //第二个参数表示延时时间,第三个参数表示执行频率 单位毫秒
    }

    // The countdown ends with the screen: a tick after detachView would find no view.
    override fun detachView() {
        if (::timer.isInitialized) timer.cancel()
        handler.removeMessages(1)
        super.detachView()
    }

    fun getUserInfo(userId: String, platformType: String) {
        checkViewAttached()
        RequestMy(mContext).getUserInfo(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val userInfoVo = Gson().fromJson(responseJsonString,
                        UserInfoVo::class.java)
                val data = userInfoVo.data
                setData(data, platformType)
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Clearing every stored contact before the add leaves a single user record. A platformType
     * that matches none of the three constants keeps the default label.
     */
    private fun setData(data: UserDataBean, platformType: String) {
        val userDataBeanUtil = UserDataBeanUtil.getInstance()
        userDataBeanUtil.deleteAllContact()
        var type = "未知"
        if (platformType == Constants.platformType.USER) {
            type = "会员中心"
        } else if (platformType == Constants.platformType.CORE) {
            type = "核心企业"
        } else if (platformType == Constants.platformType.SUPPLIER) {
            type = "供应商"
        }
        val userData = UserData(data.id, data.userDetailsId,
                type, data.name,
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551352851101&di=0bf9657bc2403755be39c02e9944ce82&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F9d82d158ccbf6c81f3d2341db63eb13532fa4059.jpg",
                data.mobile, data.realName, data.email, data.roleId, data.roleName)
        userDataBeanUtil.addContacts(userData)
        // These preferences are written only after a successful response, so a failed request
        // leaves is_first and user_details_id unchanged.
        PreferencesUtil.putBoolean(mContext, "is_first", false)
        PreferencesUtil.putString(mContext, "user_details_id", data.userDetailsId)
    }
}
