/*
 * Single callback loadData with a mutable ReadBean list; extends plain IView, so no flg callbacks.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.ReadBean

interface NoticeReadListView : IView {

    fun loadData( data: MutableList<ReadBean> )
}
