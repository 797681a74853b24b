/*
 * Single callback loadView taking a non-null UserData, unlike the nullable one in WorkCoreView.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.common.db.bean.UserData

interface MyView : IView {

    fun loadView( data: UserData )

}
