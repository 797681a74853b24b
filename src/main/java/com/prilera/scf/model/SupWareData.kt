/*
 * Holds one page of SupWareDataBean rows, plus total, page counters and page indexes.
 */
package com.prilera.scf.model

data class SupWareData(
        val list: MutableList<SupWareDataBean>,
        val pageCount: Int,
        val pageNo: Int,
        val pageSize: Int,
        val showPageIndexs: List<Int>,
        val total: Int
)
