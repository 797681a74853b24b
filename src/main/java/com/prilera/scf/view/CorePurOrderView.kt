/*
 * Adds to IListView a loadData with flg, a Long total and PurchaseListDataBean rows.
 */
package com.prilera.scf.view

import com.prilera.scf.model.PurchaseListDataBean

interface CorePurOrderView : IListView {

    fun loadData(flg: Int, total: Long, data: List<PurchaseListDataBean>)

}
