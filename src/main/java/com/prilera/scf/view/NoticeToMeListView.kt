/*
 * List view contract whose loadData delivers a flag, a total count and NoticeToMeDataBean items.
 */
package com.prilera.scf.view

import com.prilera.scf.model.NoticeToMeDataBean

interface NoticeToMeListView : IListView {
    fun loadData(flg: Int, total: Long,data: List<NoticeToMeDataBean>)
}
