/*
 * View contract with showView taking a Boolean and loadData taking an Int.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface NoticeView : IView {

    fun showView( data: Boolean )

    fun loadData( data: Int )

}
