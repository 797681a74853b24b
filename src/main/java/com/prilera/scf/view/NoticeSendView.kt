/*
 * Notice-sending view contract: showView receives NotifyCategoryData entries, loadView receives
 * FileVo entries, and finishView carries no data.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.FileVo
import com.prilera.scf.model.NotifyCategoryData

interface NoticeSendView : IView {

    fun showView(data: MutableList<NotifyCategoryData>)

    fun loadView(data: MutableList<FileVo>)

    fun finishView()

}
