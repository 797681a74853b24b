package com.prilera.scf.model

/**
 * Paging fields are plain numbers, with no range checks here.
 */
data class PurchaseListData(
        val list: MutableList<PurchaseListDataBean>,
        val pageCount: Int,
        val pageNo: Int,
        val pageSize: Int,
        val showPageIndexs: List<Int>,
        val total: Long
)
