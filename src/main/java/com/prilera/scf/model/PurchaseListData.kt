package com.prilera.scf.model

/**
 * Paging fields are plain Ints, with no range checks here.
 */
data class PurchaseListData(
        val list: List<PurchaseListDataBean>,
        val pageCount: Int,
        val pageNo: Int,
        val pageSize: Int,
        val showPageIndexs: List<Int>,
        val total: Long
)
