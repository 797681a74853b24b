/*
 * Builds the two appUserService calls for the logged-in user: reading the user information and
 * changing the password. Both post a JSON body through the inherited request() and report through
 * the callback on the main thread.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import org.json.JSONObject

/**
 * Calls about the logged-in user: user information and password.
 */
class RequestMy(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述： 获取用户基本信息
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getUserInfo(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appUserService.getUserInfo",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 修改密码
     * [userId]：登录后的userID
     * [password]：原密码
     * [newPassword]：新密码
     * [callback]： 回调函数
     */
    fun updatePassword(userId:String, password:String, newPassword:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("password", password)
        // The old password goes under "password" and the new one under "newPassword". Both are put
        // in as given, so swapped arguments are sent under the wrong keys.
        jsonObject.put("newPassword", newPassword)
        request(mContext, "appUserService.updatePassword",jsonObject,callback)
    }
}
