/*
 * Wraps order and storage service calls. Each method fills a new JSONObject with the user ID and
 * call-specific fields. It then hands the body, with a service name and the held Context, to the
 * inherited request method and leaves the result to the callback. List arguments are serialized
 * with fastjson into one JSON string value rather than a nested array, so the server must parse
 * that string itself.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import com.prilera.scf.model.OrderUpdateVo
import com.prilera.scf.model.UpdateInfoVo
import org.json.JSONObject

class RequestWork (val mContext: Context) : RequestAbstract()
{

    /**************************************************************************
     * 方法描述： 根据订单获取信息
     * [orderId]：当前订单的ID
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getOrderOperateList(userId:String,orderId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("orderId", orderId)
        request(mContext, "orderService.getOrderOperateTaskListByOrderId",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 批量待确认
     * [infoList]：updateInfoVo的信息数据列表
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun updateOrders(userId:String,infoList:List<UpdateInfoVo>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // toJSONString turns the list into text, so infoList reaches the server as a string field,
        // and an empty list is sent as "[]".
        jsonObject.put("infoList", JSON.toJSONString(infoList))
        request(mContext, "orderService.listOrderDetail",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：批量审批接口
     * [userId]：登录后的userID
     * [orderList]： 订单信息的列表
     * [type]：调用位置，5：是核心企业调用， 1：是供应商调用
     * [callback]：回调函数
     */
    fun updateOrdersDetail(userId:String,type:Int,orderList:List<OrderUpdateVo>,callback: HttpRequestCallback) {

        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // status is fixed at 5 on every call whatever type is passed, so the only
        // caller-controlled difference between core-enterprise and supplier calls is type.
        jsonObject.put("status", 5)
        jsonObject.put("type", type)
        // orderList is also flattened to a JSON string, so each OrderUpdateVo is sent with
        // whatever fields fastjson serializes from it.
        jsonObject.put("orderList", JSON.toJSONString(orderList))
        request(mContext, "orderService.updateOrdersDetail",jsonObject,callback)
    }


    /**************************************************************************
     * 方法描述： 根据ID查询仓库商品
     * [id]：商品的ID
     * [userId]：登录后的userID
     * [callback]： 回调函数
     */
    fun getStorageById(id:String,userId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The item id and userId make up the whole body, and no paging fields are sent for this
        // single-item lookup.
        jsonObject.put("id", id)
        jsonObject.put("userId", userId)
        request(mContext, "storageService.getById",jsonObject,callback)
    }
}
