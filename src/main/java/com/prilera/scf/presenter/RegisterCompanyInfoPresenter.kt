/*
 * Validates a company registration form and, when every check passes, sends it to the server
 * through RequestUser.save. The checks run in a fixed order inside one when, so the user sees only
 * the first problem as a toast and nothing is sent. Of the asynchronous callbacks, onStart shows a
 * loading view, onFinish hides it, and onSuccess parses the reply, stores a platform_type
 * preference chosen by type and then tells the view the form is done.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.util.RegexUtil
import com.nadia.totoro.util.RegexUtils
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.R
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.net.RequestUser
import com.prilera.scf.model.CompanyInfo
import com.prilera.scf.model.DataBean
import com.prilera.scf.view.FinishView

class RegisterCompanyInfoPresenter : BasePresenter<FinishView>() {
    fun registerCompanyInfo(type: Int, userId: String, enterpriseId: String, info: CompanyInfo) {
        checkViewAttached()
        // Name, company phone, fax, address, contact name, mobile and email are required. The
        // credit code, short name and contact phone are checked only when filled in, so an empty
        // one passes.
        when {
            info.name.isEmpty() -> mvpView!!.toastShowShort("企业名称不能为空")
            RegexUtils.isNumeric(info.name) -> mvpView!!.toastShowShort("企业名称不可以为全数字")
            info.companyPhone.isEmpty() -> mvpView!!.toastShowShort("公司电话不能为空")
            !RegexUtils.isPhoneNumberValid(info.companyPhone) -> mvpView!!.toastShowShort("公司电话不合法")
            info.companyCZ.isEmpty() -> mvpView!!.toastShowShort("公司传真不能为空")
            info.companyAddress.isEmpty() -> mvpView!!.toastShowShort("公司地址不能为空")
            RegexUtils.isNumeric(info.companyAddress) -> mvpView!!.toastShowShort("公司地址不可以为全数字")
            info.userName.isEmpty() -> mvpView!!.toastShowShort("联系人不能为空")
            RegexUtils.isNumeric(info.userName) -> mvpView!!.toastShowShort("联系人名称不可以为全数字")
            info.userMobile.isEmpty() -> mvpView!!.toastShowShort("联系人手机号码不能为空")
            !RegexUtils.isTelephoneNumber(info.userMobile) -> mvpView!!.toastShowShort(R.string.please_enter_true_phone)
            // The mobile must also pass this pattern: exactly 11 digits, made of a three-digit
            // prefix from the listed groups followed by eight digits. For example 13812345678
            // matches through 13[0-9], while 15412345678 fails because the 15 branch skips 4, and
            // a 12-digit number fails on the anchors.
            !RegexUtil.Validate("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[6])|(17[0135678])|(18[0-9])|(19[89]))\\d{8}\$",
                    info.userMobile) -> mvpView!!.toastShowShort("请输入正确的手机号码!")
            info.userEmail.isEmpty() -> mvpView!!.toastShowShort("联系人邮箱不能为空")
            !RegexUtils.isEmail(info.userEmail) -> mvpView!!.toastShowShort("联系人邮箱不合法")
            info.code.isNotEmpty() && !RegexUtils.isBusinessCode(info.code) -> mvpView!!.toastShowShort("统一社会信用代码不合法")
            info.companyName.isNotEmpty() && RegexUtils.isNumeric(info.companyName) -> mvpView!!.toastShowShort("企业简称不可以为全数字")
            info.userPhone.isNotEmpty() && !RegexUtils.isPhoneNumberValid(info.userPhone) -> mvpView!!.toastShowShort("联系人电话不合法")
            else -> {
                RequestUser(mContext).save(type, userId, enterpriseId, info, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {
                        mvpView!!.showLoading("请等候…")
                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val dataBean = Gson().fromJson(responseJsonString,
                                DataBean::class.java)
                        val data = dataBean.data
                        // Type 0 stores the CORE value and type 1 the SUPPLIER value; any other
                        // type stores nothing but still reaches onFinish below.
                        when (type) {
                            0 -> {
                                saveData(Constants.platformType.CORE)
                            }
                            1 -> {
                                saveData(Constants.platformType.SUPPLIER)
                            }
                        }
                        mvpView!!.onFinish()
                    }

                    override fun onFinish() {
                        mvpView!!.hideLoading()
                    }
                })
            }

        }
    }

    private fun saveData(data: String) {
        PreferencesUtil.putString(mContext, "platform_type", data)
    }
}
