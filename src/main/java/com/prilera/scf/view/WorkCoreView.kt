/*
 * Adds to IListView a loadData for flg with BoardCoreData or for BoardHwData alone, plus loadView
 * overloads for a nullable UserData, a WorkVo list or a Boolean.
 */
package com.prilera.scf.view

import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.model.BoardHwData
import com.prilera.scf.model.WorkVo

interface WorkCoreView : IListView {

    fun loadData( flg: Int, data: BoardCoreData )

    /**
     * Only overload that accepts null, so loadView(null) resolves here.
     */
    fun loadView(data: UserData? )

    fun loadView( data: MutableList<WorkVo> )

    fun loadView( data: Boolean )

    fun loadData(data: BoardHwData)

}
