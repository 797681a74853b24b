package com.prilera.scf.common.net

import android.content.Context
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import org.json.JSONObject

/**
 * Message calls: the message types with their unread counts, one page of a type, mark read.
 */
class RequestMessage(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述： 消息类型列表（含未读数）
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getMessageTypeList(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "messageService.getMessageTypeList",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 某类型的消息列表
     * [userId]：登录后的userID
     * [type]：消息类型
     * [pageNo]： 当前页
     * [callback]： 回调函数
     */
    fun getMessageList(userId:String, type:Int, pageNo:Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("type", type)
        jsonObject.put("pageNo", pageNo)
        jsonObject.put("pageSize", 10)
        request(mContext, "messageService.getMessageList",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 消息置为已读
     * [userId]：登录后的userID
     * [id]：消息id
     * [callback]： 回调函数
     */
    fun updateRead(userId:String, id:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("id", id)
        request(mContext, "messageService.updateRead",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 全部已读
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun updateAllRead(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "messageService.updateAllRead",jsonObject,callback)
    }
}
