/*
 * Two loadView overloads: one takes a String, the other takes no argument.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface StartAppView : IView {

    fun loadView( data: String )

    fun loadView()

}
