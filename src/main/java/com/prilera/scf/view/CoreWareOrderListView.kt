/*
 * Adds to IListView a loadData with flg, a Long total and a mutable CoreWareDataBean list.
 */
package com.prilera.scf.view

import com.prilera.scf.model.CoreWareDataBean

interface CoreWareOrderListView : IListView {

    fun loadData(flg: Int, total: Long, data: MutableList<CoreWareDataBean>)

}
