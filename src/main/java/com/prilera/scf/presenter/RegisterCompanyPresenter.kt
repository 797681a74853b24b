/*
 * Loads the full enterprise list through RequestUser and hands the parsed data to the view's
 * loadData. Failures reach the user only as a toast, and onStart, onFinish and notOpenLocalNet do
 * nothing, so no loading indicator is shown.
 */
package com.prilera.scf.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestUser
import com.prilera.scf.model.SelectCompany
import com.prilera.scf.view.RegisterCompanyView

class RegisterCompanyPresenter : BasePresenter<RegisterCompanyView>() {

    fun getCompany() {
        checkViewAttached()
        RequestUser(mContext).getAppEnterpriseAllList(object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {

            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The whole response body is mapped onto SelectCompany, and only its data part
                // goes to the view.
                val selectCompany = Gson().fromJson(responseJsonString,
                    SelectCompany::class.java)
                val data = selectCompany.data
                mvpView!!.loadData(data)
            }

            override fun onFinish() {

            }
        })
    }
}
