/*
 * View contract with one callback, showTableLayout, given a list of WorkBeanVo entries.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.WorkBeanVo

interface CoreWareOrderView : IView {

    fun showTableLayout( data: List<WorkBeanVo>)

}
