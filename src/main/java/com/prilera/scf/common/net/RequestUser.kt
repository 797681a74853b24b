/*
 * Builds JSON request bodies for login, account and enterprise-registration calls. Each body goes
 * to the inherited request method with a service name, the held Context and the caller's callback.
 * Every method starts a fresh JSONObject, so calls share no state beyond the Context and can run
 * in any order. The methods return nothing, and the outcome is left to the callback.
 */
package com.prilera.scf.common.net

import android.content.Context
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import com.prilera.scf.model.CompanyInfo
import org.json.JSONException
import org.json.JSONObject

class RequestUser(private val mContext: Context) : RequestAbstract()
{
    fun login(mobile:String, password:String,callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The mobile number is sent under the key name rather than mobile, so changing the key
        // changes what the login service receives.
        jsonObject.put("name", mobile)
        jsonObject.put("password", password)
        request(mContext, "appUserService.login",jsonObject,callback)
    }

    @Throws(JSONException::class)
    fun checkMobile(mobile:String,callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        request(mContext, "appUserService.checkMobile",jsonObject,callback)
    }

    fun forget(mobile:String,pwd:String,password:String,callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        // Both password arguments go to the server unchanged as newPwd1 and newPwd2, and nothing
        // here checks that they match.
        jsonObject.put("newPwd1", pwd)
        jsonObject.put("newPwd2", password)
        request(mContext, "appUserService.updatePwd",jsonObject,callback)
    }

    fun register(name:String,mobile:String,password:String,callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("name", name)
        jsonObject.put("mobile", mobile)
        jsonObject.put("password", password)
        request(mContext, "appUserService.saveRegister",jsonObject,callback)
    }

    fun getAppEnterpriseAllList(callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The body is an empty JSON object, so the service name alone selects the call.
        request(mContext, "appEnterpriseAndSupplierService.getAppEnterpriseAllList",jsonObject,callback)
    }

    fun save(serviceType: Int, userId:String,enterpriseId:String,info:CompanyInfo, callback: HttpRequestCallback){
        val jsonObject = JSONObject()
        jsonObject.put("serviceType", serviceType) // 1 => "供应商"
        jsonObject.put("userId", userId)
        jsonObject.put("enterpriseId", enterpriseId) // 企业ID
        // org.json removes a key when it is put with null, so for any serviceType other than 1 the
        // body has no supplierId at all. With serviceType 1 and userId "u7", supplierId is also
        // "u7".
        jsonObject.put("supplierId",if(serviceType== 1) userId else null) // 供应商的ID
        jsonObject.put("name", info.name) // 企业名称
        jsonObject.put("unifyCode", info.code) // 统一编码
        // shortName takes companyName while name takes info.name, so two different CompanyInfo
        // fields map to these two keys.
        jsonObject.put("shortName", info.companyName)
        jsonObject.put("companyPhone", info.companyPhone) // 公司电话
        jsonObject.put("companyFax", info.companyCZ) // 公司传真
        jsonObject.put("address", info.companyAddress) // 公司地址
        jsonObject.put("contactsName", info.userName) // 联系人名称
        jsonObject.put("contactPhone", info.userPhone) // 联系人电话
        jsonObject.put("contactMobile", info.userMobile) // 联系人移动电话
        jsonObject.put("email", info.userEmail) // 联系人邮箱
        request(mContext, "appEnterpriseAndSupplierService.save",jsonObject,callback)
    }

}
