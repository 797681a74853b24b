/*
 * Loads the core purchase-order list page by page and clears its search form. select tracks the
 * page in pageNo, the only state, which lives across calls, and it uses flg to choose between
 * restarting at page 1 and loading the next page. The same flg goes back to the view in every
 * callback, so the view knows which request finished, and only flg 1 shows the full-screen loading
 * indicator. clean just blanks the search widgets and leaves pageNo untouched.
 */
package com.prilera.scf.presenter

import android.util.Log
import android.widget.EditText
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWorkCore
import com.prilera.scf.model.PurchaseListVo
import com.prilera.scf.model.PurchaseSearchBean
import com.prilera.scf.view.CorePurOrderView

class CorePurOrderPresenter : BasePresenter<CorePurOrderView>() {
    /**
     * Holds the last requested page; for example, after pages 1 to 3, a call with flg 3 asks for
     * page 4, a failure puts it back to 3, and flg 2 asks for page 1 again.
     */
    private var pageNo = 1
    fun select(flg: Int, userId: String, userDetailId: String,
               bean: PurchaseSearchBean?,key:String,value:String) {
        checkViewAttached()
        // flg 1 and 2 start again from the first page, any other value loads the next page
        when (flg) {
            1, 2 -> pageNo = 1
            else -> pageNo++
        }
        // The search bean, key and value pass through unchanged, together with the page number
        // just computed.
        RequestWorkCore(getMContext()).selectCoreOrderList(userId,userDetailId ,bean,key,value,
                pageNo, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                getMvpView()!!.onStart(flg)
                if (flg == 1) {
                    getMvpView()!!.showLoading("")
                }
            }

            override fun onFailure(description: String) {
                if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                getMvpView()!!.onFailure(flg)
                getMvpView()!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val purchaseListVo =Gson().fromJson(responseJsonString,PurchaseListVo::class.java)
                val orderListInfo=purchaseListVo.data
                val orderLists = orderListInfo.list
                // The total comes back with the page's list and flg, letting the view tell a first
                // page from a further one.
                getMvpView()!!.loadData(flg, orderListInfo.total,orderLists)

            }

            override fun onFinish() {
                getMvpView()!!.onFinish(flg)
                if (flg == 1) {
                    getMvpView()!!.hideLoading()
                }
            }
        })
    }

    /**
     * Empties the search fields only; a later select with flg 1 or 2 is what restarts the list at
     * page 1.
     */
    fun clean(editSupplier: EditText, editOrder: EditText, editNumber: EditText,
              editPin: EditText, editSpec: EditText,
              tvStartPromise: TextView, tvEndPromise: TextView,
              tvStartOrder: TextView, tvEndOrder: TextView) {
        editSupplier.setText("")
        editOrder.setText("")
        editNumber.setText("")
        editPin.setText("")
        editSpec.setText("")
        tvStartPromise.text = ""
        tvEndPromise.text = ""
        tvStartOrder.text = ""
        tvEndOrder.text = ""
    }
}
