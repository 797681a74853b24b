/*
 * showView takes two UserOrSupplierDataBean lists of the same type, supplier then user, so
 * argument order matters.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.UserOrSupplierDataBean

interface NoticeSendRangeView : IView {
    fun showView(supplier:  List<UserOrSupplierDataBean>, user:  List<UserOrSupplierDataBean>)


}
