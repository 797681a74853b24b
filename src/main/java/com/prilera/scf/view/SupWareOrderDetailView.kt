/*
 * loadData is overloaded for WareDetailData or one FileVo; loadView takes a FileVo list; onFinish
 * carries no data.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.FileVo
import com.prilera.scf.model.WareDetailData

interface SupWareOrderDetailView : IView {

    fun loadData(data: WareDetailData)

    fun loadView(data: MutableList<FileVo>)

    fun loadData( data: FileVo )

    fun onFinish()
}
