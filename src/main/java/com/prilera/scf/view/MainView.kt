/*
 * Single callback onDot passing one Boolean to the main view.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface MainView : IView {
    fun onDot(data: Boolean)
}
