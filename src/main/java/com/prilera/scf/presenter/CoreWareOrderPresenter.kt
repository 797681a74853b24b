/*
 * Backs the core-ware order screen. It supplies three fixed tabs, asks the server to synchronize a
 * storage for a user, and clears seven search inputs. The sync reply is logged but not parsed. Any
 * success posts a WareSelectEvent with null on the default EventBus and then confirms with a
 * toast. The loading dialog opens in onStart and closes in onFinish on both outcomes.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.R
import com.prilera.scf.common.event.WareSelectEvent
import com.prilera.scf.common.net.RequestWorkCore
import com.prilera.scf.model.WorkBeanVo
import com.prilera.scf.view.CoreWareOrderView

import org.greenrobot.eventbus.EventBus

class CoreWareOrderPresenter: BasePresenter<CoreWareOrderView>() {

    fun getTabData() {
        checkViewAttached()
        // The tabs' first values run 0, 1 and 2 in the order shown, and the view builds its tab
        // layout from this list as given.
        val workBeList = listOf(
            WorkBeanVo(0, "全部", R.mipmap.ic_work_pur_order, 1),
            WorkBeanVo(1, "已发送", R.mipmap.ic_work_ware_order, 1),
            WorkBeanVo(2, "有问题", R.mipmap.ic_work_pur_rec, 1))
        mvpView!!.showTableLayout(workBeList)
    }

    fun synchronize(userId: String, storageId: String) {
        checkViewAttached()
        RequestWorkCore(mContext).synchronize(userId, storageId, object : HttpRequestCallback{
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.showLoading("")
            }

            @SuppressLint("LogNotTimber")
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The event is posted before the toast, and it carries null rather than a
                // selection.
                EventBus.getDefault().post(WareSelectEvent(null))
                mvpView!!.toastShowShort("同步成功")
            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }

        })
    }

    fun clean(
        editName: EditText,
        editNum: EditText,
        tvStart: TextView,
        tvEnd: TextView,
        editOrder: EditText,
        editLjNum: EditText,
        editProduct: EditText
    ) {
        checkViewAttached()
        editName.setText("")
        editNum.setText("")
        tvStart.text = ""
        tvEnd.text = ""
        editOrder.setText("")
        editLjNum.setText("")
        editProduct.setText("")
    }

}
