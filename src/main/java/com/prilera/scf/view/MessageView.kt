/*
 * Adds to IListView a loadData with flg and a MessageData list, without a total.
 */
package com.prilera.scf.view

import com.prilera.scf.model.MessageData

interface MessageView : IListView {

    fun loadData(flg: Int, data: List<MessageData>)

}
