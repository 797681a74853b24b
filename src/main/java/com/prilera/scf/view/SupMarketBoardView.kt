/*
 * Adds to IListView a loadData with flg and BoardSupplierData.
 */
package com.prilera.scf.view

import com.prilera.scf.model.BoardSupplierData

interface SupMarketBoardView : IListView {

    fun loadData(flg: Int, data: BoardSupplierData)
}
