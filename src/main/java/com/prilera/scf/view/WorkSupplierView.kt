/*
 * Adds to IListView a loadData for flg with BoardSupplierData, plus loadView overloads for a
 * nullable UserData or a mutable WorkVo list.
 */
package com.prilera.scf.view

import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.model.BoardSupplierData
import com.prilera.scf.model.WorkVo

interface WorkSupplierView: IListView {
    fun loadData( flg: Int , data: BoardSupplierData )

    fun loadView(data: UserData? )

    fun loadView( data: MutableList<WorkVo> )
}
