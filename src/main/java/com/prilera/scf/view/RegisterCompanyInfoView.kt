/*
 * Single callback loadData passing one Int to the view.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface RegisterCompanyInfoView : IView {

    fun loadData( data: Int )

}
