/*
 * Order detail contract: loadView is overloaded for OrderUpdateDataBean and a String, and loadData
 * takes OrderOperateData items; CorePurOrderDetailView inherits all three.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.OrderOperateData
import com.prilera.scf.model.OrderUpdateDataBean

interface WorkOrderDetailView : IView {

    fun loadView(data: OrderUpdateDataBean)

    fun loadData( data: List<OrderOperateData> )

    fun loadView( data: String )

}
