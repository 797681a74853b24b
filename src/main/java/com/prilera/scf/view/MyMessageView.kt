/*
 * Single callback showView passing one Boolean to the view.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface MyMessageView : IView {

    fun showView( data:Boolean )

}
