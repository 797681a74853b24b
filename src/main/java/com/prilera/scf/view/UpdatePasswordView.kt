/*
 * Single callback loadView; UpdatePasswordActivity answers it by returning to login and closing
 * itself.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface UpdatePasswordView  : IView {

    fun loadView()

}
