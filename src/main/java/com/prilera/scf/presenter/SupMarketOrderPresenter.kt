package com.prilera.scf.presenter

import android.util.Log
import android.widget.EditText
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestWorkSup
import com.prilera.scf.model.SupMarketSearchBean
import com.prilera.scf.model.SupMarketVo
import com.prilera.scf.view.SupMarketOrderView

class SupMarketOrderPresenter : BasePresenter<SupMarketOrderView>() {
    /**
     * The page the last request asked for. A fresh load resets it to 1 and each load-more advances
     * it.
     */
    private var pageNo = 1

    /**
     * 获取列表信息，flg 为 1 或 2 时从第一页重新加载，否则加载下一页
     * @param flg
     * @param userId
     * @param userDetailId
     * @param bean
     * @param key
     * @param value
     */
    fun getData(flg: Int, userId: String, userDetailId: String, bean: SupMarketSearchBean?, key: String, value: String) {
        checkViewAttached()
        // pageNo changes before the request is sent; a load-more that fails sets it back. For
        // example, a reset followed by two load-more calls requests pages 1, 2 and 3.
        if (flg == 1 || flg == 2) {
            pageNo = 1
        } else {
            pageNo++
        }
        RequestWorkSup(mContext).getSupOrderList(userId, userDetailId, bean, key, value, pageNo, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                // flg is passed to every view callback so the view can tell a fresh load from an
                // appended page.
                mvpView!!.onStart(flg)
                // Only flg 1 shows the blocking loader. flg 2 also restarts at page 1, but without
                // it.
                if (flg == 1)
                    mvpView!!.showLoading("")
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val dataVo = Gson().fromJson(responseJsonString, SupMarketVo::class.java)
                val data = dataVo.data
                val list = data.list
                mvpView!!.loadData(flg, data.total, list)
            }

            override fun onFailure(description: String) {
                if (flg != 1 && flg != 2) pageNo-- // a failed next page is asked for again
                mvpView!!.onFailure(flg)
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
                // Mirrors the check in onStart, so the loader is hidden only when it was shown.
                if (flg == 1)
                    mvpView!!.hideLoading()

            }

        })
    }

    /**
     * 清空所有输入内容
     */
    fun clean(editOrder: EditText, editNumber: EditText, editPin: EditText, editSpec: EditText, tvStartPromise: TextView, tvEndPromise: TextView, tvStartOrder: TextView, tvEndOrder: TextView) {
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
