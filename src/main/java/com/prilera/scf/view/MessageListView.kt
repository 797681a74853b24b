/*
 * Adds to IListView a loadData with flg, a Long total and MsgDataBean items.
 */
package com.prilera.scf.view

import com.prilera.scf.model.MsgDataBean

interface MessageListView : IListView {

    fun loadData(flg: Int, total: Long, data: List<MsgDataBean>)

}
