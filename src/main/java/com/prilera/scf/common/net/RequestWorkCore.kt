/*
 * Builds request bodies for core-enterprise order flow and warehouse calls. Search methods merge
 * the caller's page number, an optional search bean and fixed fields (pageSize 10, timeout 0) into
 * one JSONObject. A search field is added only when its string is non-empty, so blank filters are
 * left out rather than sent empty. Batch methods serialize their lists with fastjson into a string
 * value. Every body goes with a service name and the held Context to the inherited request method,
 * and the callback receives the outcome.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import com.prilera.scf.model.CheckInfoVo
import com.prilera.scf.model.CoreWareSearchBean
import com.prilera.scf.model.PurchaseSearchBean
import com.prilera.scf.model.UpdateInfoVo
import org.json.JSONObject

class RequestWorkCore(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述：核心企业订单流转查询
     * [userId]：登录后的userID
     * [userDetailId]：登录后的userDetailsId
     * [data]：搜索内容
     * [key]：key类型
     * [value]： key 值
     * [pageNo]： 当前页
     * [callback]： 回调函数
     */
    fun selectCoreOrderList(userId:String, userDetailId:String, data:PurchaseSearchBean?, key:String, value:String, pageNo:Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The caller-chosen key is put first, so a later put with the same name replaces it. For
        // example, key "orderCode" with value "A1" and data.orderCode "B2" sends "B2". The same
        // happens if key is userId, pageNo, pageSize, userDetailsId or timeout.
        jsonObject.put(key, value)
        jsonObject.put("userId", userId)
        jsonObject.put("pageNo", pageNo)
        // A null data skips all filters. A non-null bean adds only fields whose length is above
        // zero, so a bean with every field empty sends the same body as null.
        if (data != null) {
            if (data.supplierName.length > 0) jsonObject.put("supplierName", data.supplierName)
            if (data.orderCode.length > 0) jsonObject.put("orderCode", data.orderCode)
            if (data.goodsName.length > 0) jsonObject.put("goodsName", data.goodsName)
            if (data.materialCode.length > 0) jsonObject.put("materialCode", data.materialCode)
            if (data.endPromiseTime.length > 0) jsonObject.put("endPromiseTime", data.endPromiseTime)
            if (data.endDeliveryTime.length > 0) jsonObject.put("endDeliveryTime", data.endDeliveryTime)
            if (data.gdSpecification.length > 0) jsonObject.put("gdSpecification", data.gdSpecification)
            if (data.startPromiseTime.length > 0) jsonObject.put("startPromiseTime", data.startPromiseTime)
            if (data.startDeliveryTime.length > 0) jsonObject.put("startDeliveryTime", data.startDeliveryTime)
            if (data.deliverGoodsSupplier.length > 0) jsonObject.put("deliverGoodsSupplier", data.deliverGoodsSupplier)
        }
        // pageSize is fixed at 10 on every call, so callers control only which page is requested.
        jsonObject.put("pageSize", 10)
        jsonObject.put("userDetailsId", userDetailId)
        jsonObject.put("timeout", 0)
        request(mContext, "orderService.listCoreOrder",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：批量更新订单状态接口(取消 拒绝)
     * [userId]：登录后的userID
     * [status]：订单流转服务状态    -1 确认创建  0 流转中 1 系统确认 2 供货商确认  -2 供货商拒绝 3 采购商确认  -3 采购商拒绝
     * [infoList]： 更新的信息列表
     * [callback]： 回调函数
     */
    fun cancelOrders(userId:String, status:Int, infoList:List<UpdateInfoVo>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // status is sent as given, with no check against the values listed above.
        jsonObject.put("status", status)
        // The list is sent as one JSON string, the same way updateOrders sends its UpdateInfoVo
        // list.
        jsonObject.put("infoList", JSON.toJSONString(infoList))
        request(mContext, "orderService.updateCancleOrders",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 核心企业信息批量待确认接口
     * [userId]：登录后的userID
     * [infoList]：信息的列表
     * [callback]： 回调函数
     */
    fun checkOrders(userId:String, infoList:List<CheckInfoVo>, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // Unlike cancelOrders, status is fixed at 2 here, so callers cannot choose it.
        jsonObject.put("status", 2)
        jsonObject.put("infoList", JSON.toJSONString(infoList))
        request(mContext, "orderService.updateCheckOrders",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述： 查询物料订单-同步仓库
     * [userId]：	    登录后的userID
     * [purchaseCode]：	物料订单编码
     * [callback]： 回调函数
     */
    fun updateSyncOrder(userId:String, purchaseCode:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // The body carries only the user and the order code, with no paging or timeout fields.
        jsonObject.put("purchaseCode", purchaseCode)
        request(mContext, "orderService.updateSyncOrder",jsonObject, callback)
    }

    /**************************************************************************
     * 方法描述：查询仓库商品
     * [status]：商品的状态：全部传空
     * [userDetailId]：全局通用参数，登录后的userDetailsId
     * [data]:  搜索内容
     * [pageNo]： 当前页
     * [callback]： 回调函数
     */
    fun getStorageSelect(status:String, userDetailId:String, data: CoreWareSearchBean?, pageNo:Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // An empty status leaves the key out. A non-empty data.status put below overwrites this
        // value, so status "1" with data.status "2" sends "2".
        if (status.length > 0 ) jsonObject.put("status", status)
        jsonObject.put("userDetailsId", userDetailId)
        if (data != null) {
            if (data.status.length > 0 ) jsonObject.put("status", data.status)
            // data.name is sent under the key supplierName.
            if (data.name.length > 0 ) jsonObject.put("supplierName", data.name)
            if (data.num.length > 0) jsonObject.put("num", data.num)
            if (data.startTime.length > 0)
                // If startTime equals the fixed label string, the key is still sent but with an
                // empty value. An empty startTime omits the key instead.
                jsonObject.put("startTime", if(data.startTime == "开始日期") "" else data.startTime)
            if (data.endTime.length > 0)
                // endTime follows the same rule with its own label string.
                jsonObject.put("endTime", if(data.endTime == "结束日期") "" else data.endTime)
            if (data.orderNumber.length > 0) jsonObject.put("orderNumber", data.orderNumber)
            if (data.ljNum.length > 0) jsonObject.put("ljNum", data.ljNum)
            if (data.productName.length > 0) jsonObject.put("productName", data.productName)
        }
        // Paging and timeout are added after the filters, and no filter uses these keys, so no
        // search field can override them.
        jsonObject.put("pageNo", pageNo)
        jsonObject.put("pageSize", 10)
        jsonObject.put("timeout", 0)
        request(mContext, "storageService.getEnterpiseStorageList",jsonObject,callback)
    }

    /**************************************************************************
     * 方法描述：同步仓库
     * [userId]：全局通用参数
     * [storageId]：仓库的ID
     * [callback]： 回调函数
     */
    fun synchronize(userId:String, storageId:String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        // Only userId and storageId are sent, and the call goes to the storage service, not the
        // order service used by updateSyncOrder.
        jsonObject.put("storageId", storageId)
        request(mContext, "storageService.updateSynStorage",jsonObject, callback)
    }

}
