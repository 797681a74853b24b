/*
 * Profile view contract: refreshView takes no data, loadView receives a UserDataBean.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.UserDataBean

interface MyInfoView : IView {

    fun refreshView()

    fun loadView(data: UserDataBean )

}
