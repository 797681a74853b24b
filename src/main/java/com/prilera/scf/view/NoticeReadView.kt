package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.ReadData

/**
 * One callback delivering the notice's ReadData to showView.
 */
interface NoticeReadView : IView {

    fun showView( data: ReadData )

}
