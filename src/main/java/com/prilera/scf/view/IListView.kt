/*
 * Base for list view contracts whose callbacks onStart, onFinish and onFailure each carry an Int
 * flg.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface IListView : IView {
    fun onStart( flg:Int )

    fun onFinish( flg:Int )

    fun onFailure( flg:Int )

}
