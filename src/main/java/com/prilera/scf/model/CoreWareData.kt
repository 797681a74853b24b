/*
 * Holds one page of CoreWareDataBean rows with page number, size, count and total.
 */
package com.prilera.scf.model

data class CoreWareData(
        val list: MutableList<CoreWareDataBean>,
        val pageCount: Int,
        val pageNo: Int,
        val pageSize: Int,
        val showPageIndexs: List<Int>,
        val total: Long
)
