/*
 * Holds a ScanView; BindClient only runs checkViewAttached and sends no request.
 */
package com.prilera.scf.presenter

import com.nadia.totoro.presenter.BasePresenter
import com.prilera.scf.view.ScanView

class ScanPresenter : BasePresenter<ScanView>() {
    fun BindClient(userId: String, clientId: String) {
        checkViewAttached()
    }
}
