package com.prilera.scf.common.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import com.prilera.scf.model.FileVo
import org.json.JSONObject

/**
 * Notice (公告) and message (消息) calls. The list methods request 10 rows per page.
 */
class RequestNotice(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述： 是否有未读公告（红点）
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getNotifyRedDot(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "noticeService.getNotifyRedDot",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 公告列表
     * [userId]：登录后的userID
     * [type]：1：我发布的公告， 2：发给我的公告
     * [readStatus]：阅读状态 "1"已读 "0"未读，全部传空
     * [pageNo]： 当前页
     * [callback]： 回调函数
     */
    fun getList(userId:String, type:Int, readStatus:String, pageNo:Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("type", type)
        if (readStatus.length > 0) jsonObject.put("readStatus", readStatus)
        jsonObject.put("pageNo", pageNo)
        jsonObject.put("pageSize", 10)
        request(mContext, "noticeService.getNotifyList",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 公告类型
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getNotifyCategory(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "noticeService.getNotifyCategory",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 推送范围：企业的供应商和员工
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getUserOrSupplier(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "noticeService.getUserOrSupplier",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 发布公告
     * [userId]：登录后的userID
     * [title]：标题
     * [content]：内容
     * [type]：公告类型
     * [userSelect]：1：全部员工
     * [supplierType]：1：全部供应商
     * [customType]：0：对所有供应商和员工推送， 1：自定义推送
     * [fileList]：附件（上传后的地址和文件名）
     * [userList]：员工ID列表
     * [supplierList]：供应商ID列表
     * [callback]： 回调函数
     */
    fun addNotify(userId:String, title:String, content:String, type:String, userSelect:Int, supplierType:Int, customType:Int,
                  fileList:List<FileVo>, userList:List<String>, supplierList:List<String>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("title", title)
        jsonObject.put("content", content)
        jsonObject.put("type", type)
        jsonObject.put("userSelect", userSelect)
        jsonObject.put("supplierType", supplierType)
        jsonObject.put("customType", customType)
        jsonObject.put("fileList", JSON.toJSONString(fileList))
        jsonObject.put("userList", JSON.toJSONString(userList))
        jsonObject.put("supplierList", JSON.toJSONString(supplierList))
        request(mContext, "noticeService.addNotify",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 公告详情（读取即为已读）
     * [userId]：登录后的userID
     * [id]：公告的ID
     * [callback]： 回调函数
     */
    fun getDetail(userId:String, id:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("id", id)
        request(mContext, "noticeService.getNotifyDetail",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 消息类型及未读数量
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getMessageType(userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "messageService.getMessageType",jsonObject,callback)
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

    /**************************************************************************
     * 方法描述： 某类型的消息列表（新的在前）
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
     * 方法描述： 消息设为已读
     * [userId]：登录后的userID
     * [id]：消息的ID
     * [callback]： 回调函数
     */
    fun updateRead(userId:String, id:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("id", id)
        request(mContext, "messageService.updateRead",jsonObject,callback)
    }
}
