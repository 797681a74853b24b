/*
 * Presenter for the receipt tab screen. It hands the view a fixed set of three tabs and clears the
 * seven search fields passed to clean.
 */
package com.prilera.scf.presenter

import android.widget.EditText
import android.widget.TextView

import com.nadia.totoro.presenter.BasePresenter
import com.prilera.scf.R
import com.prilera.scf.model.WorkBeanVo
import com.prilera.scf.view.SupWareOrderView

/* 供应链-工作台-入库 */
class SupWareOrderPresenter : BasePresenter<SupWareOrderView>() {
    /**
     *获取tab条目数据
     */
    fun getTabData() {
        checkViewAttached()
        val list: List<WorkBeanVo>
        // Tabs get ids 0, 1 and 2 in display order, and each has 1 as its last argument.
        val workBeanVo1 = WorkBeanVo(0, "全部", R.mipmap.ic_work_pur_order, 1)
        val workBeanVo2 = WorkBeanVo(1, "已发送", R.mipmap.ic_work_ware_order, 1)
        val workBeanVo3 = WorkBeanVo(2, "有问题", R.mipmap.ic_work_pur_rec, 1)
        list = listOf(workBeanVo1, workBeanVo2, workBeanVo3)
        mvpView!!.showTableLayout(list)
    }

    fun clean(
            editStoreCode: EditText,
            wareId: EditText,
            dateStart: TextView,
            dateEnd: TextView,
            editSelectName: EditText,
            editSelectCode: EditText,
            editSelectCode1: EditText
    ) {
        checkViewAttached()
        // Each of the seven given fields is emptied. The view decides which widgets are passed in.
        editStoreCode.setText("")
        wareId.setText("")
        dateStart.text = ""
        dateEnd.text = ""
        editSelectName.setText("")
        editSelectCode.setText("")
        editSelectCode1.setText("")
    }
}
