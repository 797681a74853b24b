/*
 * Single callback loadData delivering NoticeDetailData to the view.
 */
package com.prilera.scf.view

import com.nadia.totoro.view.IView
import com.prilera.scf.model.NoticeDetailData

interface NoticeDetailView  : IView {

    fun loadData( data: NoticeDetailData )

}
