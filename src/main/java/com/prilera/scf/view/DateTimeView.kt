/*
 * Single-callback view contract: loadData hands the view one String.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface DateTimeView : IView {

    fun loadData( data: String )

}
