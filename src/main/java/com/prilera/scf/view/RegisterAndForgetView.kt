/*
 * Single callback loadData passing one String to the view.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface RegisterAndForgetView : IView {

    fun loadData( data: String )

}
