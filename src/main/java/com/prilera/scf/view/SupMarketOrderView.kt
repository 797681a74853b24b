/*
 * Adds to IListView a loadData with flg, a Long total and a mutable SupMarketDataBean list.
 */
package com.prilera.scf.view

import com.prilera.scf.model.SupMarketDataBean

interface SupMarketOrderView : IListView {

    fun loadData(flg: Int, total: Long, data: MutableList<SupMarketDataBean>)

}
