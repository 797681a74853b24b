/*
 * Wraps three commonService calls: registering a user's push device, and sending and then checking
 * an SMS code for a mobile number. Each method builds its JSON body from its arguments and passes
 * it to the inherited request(), so results arrive through the callback on the main thread.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import org.json.JSONObject

/**
 * Common calls: the push device of a user and the SMS codes.
 */
class RequestCommon(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述： 更新用户的推送设备ID
     * [userId]：登录后的userID
     * [deviceId]：推送的registrationID
     * [callback]： 回调函数
     */
    fun updateDevice(userId:String, deviceId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("deviceId", deviceId)
        // The push registrationID is sent under the key "deviceId", next to the userId it belongs
        // to.
        request(mContext, "commonService.updateDevice",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 获取短信验证码
     * [mobile]：手机号
     * [callback]： 回调函数
     */
    fun getSmsCode(mobile:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        request(mContext, "commonService.getSmsCode",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 校验短信验证码
     * [mobile]：手机号
     * [code]：验证码
     * [callback]： 回调函数
     */
    fun checkSmsCode(mobile:String, code:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        jsonObject.put("code", code)
        // This sends the same mobile as getSmsCode plus the code the user entered, so for one
        // number getSmsCode comes first.
        request(mContext, "commonService.checkSmsCode",jsonObject,callback)
    }
}
