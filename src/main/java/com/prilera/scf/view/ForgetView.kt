package com.prilera.scf.view

import com.nadia.totoro.view.IView

interface ForgetView : IView {
    /**
     * Callback carrying a single string result, with no list or paging data.
     */
    fun loadData(data: String)
}
