/*
 * Single callback loadData delivering a mutable list of SelectCompanyData entries.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.SelectCompanyData

interface RegisterCompanyView : IView {

    fun loadData( data: MutableList<SelectCompanyData> )

}
