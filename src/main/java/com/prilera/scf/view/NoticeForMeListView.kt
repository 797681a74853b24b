/*
 * Adds to IListView a loadData with flg, a Long total and NoticeForMeDataBean items.
 */
package com.prilera.scf.view

import com.prilera.scf.model.NoticeForMeDataBean

interface NoticeForMeListView : IListView {

    fun loadData(flg: Int, total: Long, data: List<NoticeForMeDataBean>)

}
