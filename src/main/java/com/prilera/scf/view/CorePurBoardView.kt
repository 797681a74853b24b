/*
 * Adds to IListView a loadData carrying an flg tag and BoardCoreData.
 */
package com.prilera.scf.view

import com.prilera.scf.model.BoardCoreData

interface CorePurBoardView : IListView {

    fun loadData(flg: Int, data: BoardCoreData)
}
