/*
 * Adds to IListView a loadData with flg, a Long total and SupWareDataBean items.
 */
package com.prilera.scf.view

import com.prilera.scf.model.SupWareDataBean

interface SupWareOrderListView : IListView {

    fun loadData( flg: Int, total: Long, data: List<SupWareDataBean> )

}
