/*
 * Login view contract: loadData gets a user id String and a PlatformType, toActivity a String
 * type.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.PlatformType

interface LoginView : IView {

    fun loadData(userId: String, type: PlatformType)

    fun toActivity(type: String)

}
