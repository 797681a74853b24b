/*
 * Single-callback contract; RegisterPasswordActivity implements onFinish by showing a toast,
 * opening login and closing itself.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface FinishView : IView {

    fun onFinish()
}
