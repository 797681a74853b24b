/*
 * Detail view contract: loadData receives WareDetailData and loadView a plain String.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.WareDetailData

interface CoreWareOrderDetailView : IView {

    fun loadData(data: WareDetailData)

    fun loadView(data: String)

}
