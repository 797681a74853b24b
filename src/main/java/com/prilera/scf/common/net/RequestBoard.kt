/*
 * Builds the board requests. Every method except getHwBoard puts the logged-in userId into a fresh
 * JSONObject and hands it, with a "boardService." method name, to the inherited request(), which
 * posts it and reports through the callback on the main thread. The class keeps no state beyond
 * the context, so the calls can be made in any order, and each call needs its own callback.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import org.json.JSONObject

/**
 * Board (看板) calls: the counts of the work and board tabs, the board menus and the Huawei block.
 */
class RequestBoard(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述： 核心企业看板统计
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getEnterpriseBoard(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // request() appends this string to the server address after "service/", so it must match
        // the server's method name exactly; nothing on this side checks it.
        request(mContext, "boardService.getEnterpriseBoard",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 供应商看板统计
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getSupplierBoard(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // The body is the same as the core enterprise count's; only the method name differs, and
        // that is all that tells the two boards apart.
        request(mContext, "boardService.getSupplierBoard",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 核心企业看板菜单
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getBoardForAll(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "boardService.getBoardForAll",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 供应商看板菜单
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getBoardForAndroid(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // The supplier menu uses the same one-field body as the core enterprise menu above.
        request(mContext, "boardService.getBoardForAndroid",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 华为看板数据
     * [callback]： 回调函数
     */
    fun getHwBoard(callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // Nothing is put into the object, so the body posted is "{}". This call carries no user,
        // unlike the permission check below, which sends userId.
        request(mContext, "boardService.getHwBoard",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 是否有华为看板的权限
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getHwPower(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // The userId is the only field sent. The answer arrives only through the callback, so it
        // is not known when this method returns.
        request(mContext, "boardService.getHwPower",jsonObject,callback)
    }
}
