/*
 * Signs a user in and stores who they are on the device. login checks the inputs and
 * loginForServer posts them. A successful reply hands the id and platform type to the view, starts
 * a profile request and writes the login fields to preferences. The profile reply replaces every
 * stored UserData row with one new row and saves user_details_id. updateDevice is a separate
 * request, and only its success marks the session logged in with the given type and moves the view
 * on.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.db.UserDataBeanUtil
import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.common.net.RequestCommon
import com.prilera.scf.common.net.RequestMy
import com.prilera.scf.common.net.RequestUser
import com.prilera.scf.model.LoginData
import com.prilera.scf.model.LoginVo
import com.prilera.scf.model.UserDataBean
import com.prilera.scf.model.UserInfoVo
import com.prilera.scf.view.LoginView

/**
 * 登录 逻辑:
 */
class LoginPresenter : BasePresenter<LoginView>() {

    fun login(mobile: String, password: String){
        checkViewAttached()
        // An empty mobile is reported before an empty password, and a request goes out only when
        // both are present.
        when{
            mobile.isEmpty() -> mvpView!!.toastShowShort("用户名不能为空")
            password.isEmpty() -> mvpView!!.toastShowShort("密码不能为空")
            else -> {
                loginForServer(mobile, password)
            }
        }
    }

    private fun loginForServer(userName: String, password: String) {
        checkViewAttached()
        RequestUser(mContext).login(userName, password, object : HttpRequestCallback {


            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.showLoading("请等候…")
            }

            @SuppressLint("LogNotTimber")
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                var login = Gson().fromJson<LoginVo>(responseJsonString, LoginVo::class.java)
                val data = login.data
                val platformType = data.platformType

                // The platform type goes to the view as an object and to getUserInfo by its name,
                // which setData later compares with the Constants values. saveData is called right
                // after the profile request is started.
                mvpView!!.loadData(data.id, platformType)

                getUserInfo(data.id, platformType.name)
                saveData(data)
            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }

        })
    }

    @SuppressLint("LogNotTimber")
    private fun getUserInfo(id: String, platformTypeName: String) {
        checkViewAttached()
        RequestMy(mContext).getUserInfo(id, object : HttpRequestCallback{
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            // A failed profile request only shows a toast, and the stored UserData rows are left
            // untouched.
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val userInfoVo = Gson().fromJson<UserInfoVo>(responseJsonString, UserInfoVo::class.java)
                val data = userInfoVo.data
                setData(data, platformTypeName)
            }

            override fun onFinish() {

            }

        })
    }

    /**
     * Deleting first keeps the store down to the current user alone. The platform name picks the
     * label: USER, CORE and SUPPLIER each map to their own text, and any other name falls back to
     * the unknown label.
     */
    private fun setData(data: UserDataBean, platformTypeName: String) {
        val userDataBeanUtil = UserDataBeanUtil.getInstance()
        userDataBeanUtil.deleteAllContact()
        var type : String = if (platformTypeName == Constants.platformType.USER){
            "会员中心"
        } else if (platformTypeName == Constants.platformType.CORE){
            "核心企业"
        } else if(platformTypeName == Constants.platformType.SUPPLIER) {
            "供应商"
        } else {
            "未知"
        }
        val userData = UserData(data.id, data.userDetailsId, type, data.name,
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551352851101&di=0bf9657bc2403755be39c02e9944ce82&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F9d82d158ccbf6c81f3d2341db63eb13532fa4059.jpg",
            data.mobile, data.realName, data.email, data.roleId, data.roleName)
        userDataBeanUtil.addContacts(userData)

        // The details id is also kept in preferences, apart from the UserData row.
        PreferencesUtil.putString(mContext, "user_details_id", data.userDetailsId)
    }

    fun updateDevice(userId: String, deviceId: String, type: String) {
        checkViewAttached()
        RequestCommon(mContext).updateDevice(userId, deviceId, object : HttpRequestCallback{
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            @SuppressLint("LogNotTimber")
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // is_login is set only here, after the device update succeeds, and just before the
                // view is sent on with the same type.
                saveData(type)
                mvpView!!.toActivity(type)
            }

            override fun onFinish() {
            }

        })
    }

    /**
     * Stores the login reply's status, id, mobile, name and user type id under fixed keys, which
     * any later reads must use as written.
     */
    private fun saveData(data: LoginData) {
        PreferencesUtil.putInt(mContext, "status", data.status)
        PreferencesUtil.putString(mContext, "login_user_id", data.id)
        // the password is not kept on the device; a copy an earlier login stored goes
        PreferencesUtil.remove(mContext, "login_password")
        PreferencesUtil.putString(mContext, "login_mobile", data.mobile)
        PreferencesUtil.putString(mContext, "login_name", data.name)
        PreferencesUtil.putString(mContext, "login_user_type_id", data.userTypeId)
    }

    /**
     * This overload takes only the platform type, and it marks the session logged in.
     */
    private fun saveData( platformType: String) {
        PreferencesUtil.putBoolean(mContext, "is_login", true)
        PreferencesUtil.putString(mContext, "platform_type", platformType)
    }

}
