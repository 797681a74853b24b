package com.prilera.scf.model

/**
 * One page of the supplier's sales orders.
 */
data class SupMarketData(
        val list: MutableList<SupMarketDataBean>,
        val pageCount: Int,
        val pageNo: Int,
        val pageSize: Int,
        val showPageIndexs: List<Int>,
        val total: Long
)
