/*
 * View contract with one callback that hands a string to the screen.
 */
package com.prilera.scf.view

interface ForgetView : IView {
    fun loadData(data: String)
}
