/*
 * Contract for binding a presenter to a view and releasing it.
 */
package com.prilera.scf.presenter.base

import com.nadia.totoro.view.IView

interface IPresenter<in V : IView> {

    fun attachView(view: V)

    fun detachView()
}
