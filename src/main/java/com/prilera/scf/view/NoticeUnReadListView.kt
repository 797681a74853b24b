/*
 * Single callback loadData delivering a mutable list of NotReadBean entries.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.NotReadBean

interface NoticeUnReadListView : IView {

    fun loadData(data: MutableList<NotReadBean>)

}
