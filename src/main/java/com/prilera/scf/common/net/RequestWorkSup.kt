/*
 * Builds the supplier-side requests: the paged order and storage lists with optional search
 * fields, receiving or rejecting a batch of orders, updating a storage slip's status, and
 * attaching an uploaded file to a slip. Each method fills a fresh JSONObject and hands it to the
 * inherited request(). List arguments are sent as JSON text made by fastjson. The search beans may
 * be null, which means no search fields are sent.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.model.ReceiveOrder
import com.prilera.scf.model.SupMarketSearchBean
import com.prilera.scf.model.WareDetailPurchase
import org.json.JSONObject

/**
 * Supplier order and storage calls. The list methods request 10 rows per page.
 */
class RequestWorkSup(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述：供应商订单查询
     * [userId]：登录后的userID
     * [userDetailId]：登录后的userDetailsId
     * [data]：搜索内容
     * [key]：key类型
     * [value]： key 值
     * [pageNo]： 当前页
     * [callback]： 回调函数
     */
    fun getSupOrderList(userId:String, userDetailId:String, data: SupMarketSearchBean?, key:String, value:String, pageNo:Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The caller-chosen key goes in first, so if it equals a fixed name written later (userId,
        // pageNo, pageSize, userDetailsId, timeout or a search field), the later put replaces it.
        // For example, key "pageNo" with value "5" and pageNo 1 sends pageNo 1.
        jsonObject.put(key, value)
        jsonObject.put("userId", userId)
        jsonObject.put("pageNo", pageNo)
        // Each search field is added only when it is non-empty, so a bean with all fields empty
        // sends the same body as a null bean.
        if (data != null) {
            if (data.orderCode.length > 0) jsonObject.put("orderCode", data.orderCode)
            if (data.materialCode.length > 0) jsonObject.put("materialCode", data.materialCode)
            if (data.goodsName.length > 0) jsonObject.put("goodsName", data.goodsName)
            if (data.gdSpecification.length > 0) jsonObject.put("gdSpecification", data.gdSpecification)
            if (data.startPromiseTime.length > 0) jsonObject.put("startPromiseTime", data.startPromiseTime)
            if (data.endPromiseTime.length > 0) jsonObject.put("endPromiseTime", data.endPromiseTime)
            if (data.startDeliveryTime.length > 0) jsonObject.put("startDeliveryTime", data.startDeliveryTime)
            if (data.endDeliveryTime.length > 0) jsonObject.put("endDeliveryTime", data.endDeliveryTime)
        }
        jsonObject.put("pageSize", 10)
        // The parameter userDetailId is sent under the key "userDetailsId".
        jsonObject.put("userDetailsId", userDetailId)
        // timeout is always sent as 0 here, the same as in getStorageList.
        jsonObject.put("timeout", 0)
        request(mContext, "orderService.listSupplierOrder",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：供应商查询仓库商品（入库单）
     * [status]：状态：全部传空
     * [userId]：登录后的userID
     * [data]:  搜索内容
     * [pageNo]： 当前页
     * [callback]： 回调函数
     */
    fun getStorageList(status:String, userId:String, data: CoreWareSearchBean?, pageNo:Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // status is put first. When the bean's status is non-empty, it is put under the same key
        // and replaces it, so status "1" with data.status "2" sends "2".
        if (status.length > 0) jsonObject.put("status", status)
        jsonObject.put("userId", userId)
        if (data != null) {
            if (data.status.length > 0) jsonObject.put("status", data.status)
            // The bean's name field is sent under the key supplierName.
            if (data.name.length > 0) jsonObject.put("supplierName", data.name)
            if (data.num.length > 0) jsonObject.put("num", data.num)
            // A startTime equal to the placeholder text "开始日期" is sent as an empty value instead
            // of that text, but the key is still added. endTime does the same with "结束日期".
            if (data.startTime.length > 0) jsonObject.put("startTime", if (data.startTime == "开始日期") "" else data.startTime)
            if (data.endTime.length > 0) jsonObject.put("endTime", if (data.endTime == "结束日期") "" else data.endTime)
            if (data.orderNumber.length > 0) jsonObject.put("orderNumber", data.orderNumber)
            if (data.ljNum.length > 0) jsonObject.put("ljNum", data.ljNum)
            if (data.productName.length > 0) jsonObject.put("productName", data.productName)
        }
        jsonObject.put("pageNo", pageNo)
        jsonObject.put("pageSize", 10)
        jsonObject.put("timeout", 0)
        request(mContext, "storageService.getSupplierStorageList",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：供应商接收订单
     * [userId]：登录后的userID
     * [infoList]：订单ID与承诺交期的列表
     * [callback]： 回调函数
     */
    fun updateReceiveOrders(userId:String, infoList:List<ReceiveOrder>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // infoList goes as one JSON string of ReceiveOrder objects, so an empty list sends "[]".
        // Rejecting below uses the same body shape under a different method.
        jsonObject.put("infoList", JSON.toJSONString(infoList))
        request(mContext, "orderService.updateReceiveOrders",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：供应商驳回订单
     * [userId]：登录后的userID
     * [infoList]：订单ID与承诺交期的列表
     * [callback]： 回调函数
     */
    fun updateRejectOrders(userId:String, infoList:List<ReceiveOrder>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("infoList", JSON.toJSONString(infoList))
        request(mContext, "orderService.updateRejectOrders",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：更新入库单状态
     * [id]：入库单的ID
     * [userId]：登录后的userID
     * [msg]：备注
     * [list]：入库单的商品列表
     * [callback]： 回调函数
     */
    fun updateStatus(id:String, userId:String, msg:String, list:List<WareDetailPurchase>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("userId", userId)
        jsonObject.put("description", msg)
        // The goods list is sent under purchaseList and the note under description, not under the
        // parameter names.
        jsonObject.put("purchaseList", JSON.toJSONString(list))
        request(mContext, "storageService.updateStatus",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：保存入库附件
     * [id]：入库单的ID
     * [userId]：登录后的userID
     * [uri]：上传后文件的地址
     * [name]：文件名
     * [callback]： 回调函数
     */
    fun saveStorageAccessory(id:String, userId:String, uri:String, name:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The slip's id is sent here as storageId, while updateStatus sends the same kind of id as
        // "id". uri takes the address that the upload reported.
        jsonObject.put("storageId", id)
        jsonObject.put("userId", userId)
        jsonObject.put("uri", uri)
        jsonObject.put("name", name)
        request(mContext, "storageService.saveStorageAccessory",jsonObject,callback)
    }
}
