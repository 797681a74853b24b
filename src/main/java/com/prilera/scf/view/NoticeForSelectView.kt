/*
 * Adds to IListView a loadData with flg, a Long total and a mutable NoticeForSelectDataBean list.
 */
package com.prilera.scf.view

import com.prilera.scf.model.NoticeForSelectDataBean

interface NoticeForSelectView : IListView {

    fun loadData(flg: Int, total: Long, data: MutableList<NoticeForSelectDataBean>)
}
