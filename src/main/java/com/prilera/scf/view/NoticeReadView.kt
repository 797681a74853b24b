package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.NoticeReadData

/**
 * One callback delivering NoticeReadData to showView.
 */
interface NoticeReadView : IView {

    fun showView( data: NoticeReadData )

}
