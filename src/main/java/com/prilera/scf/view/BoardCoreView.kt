/*
 * Board view contract with three loadData overloads, picked by argument type: BoardData,
 * BoardCoreData or BoardHwData.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.BoardCoreData
import com.prilera.scf.model.BoardData
import com.prilera.scf.model.BoardHwData

interface BoardCoreView : IView {

    fun loadData(data: BoardData)

    fun loadData(data: BoardCoreData)

    fun loadData(data: BoardHwData)

}
