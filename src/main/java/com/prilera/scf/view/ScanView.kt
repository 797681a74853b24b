/*
 * Scan view contract: onFinish and toActivity each take an Int type.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface ScanView : IView {

    fun onFinish( type: Int )

    fun toActivity( type: Int )

}
