/*
 * View contract with two loadData overloads, picked by argument type: BoardData or
 * BoardSupplierData.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.BoardData
import com.prilera.scf.model.BoardSupplierData

interface BoardSupplierView : IView {

    fun loadData(data: BoardData)

    fun loadData( data: BoardSupplierData )
}
