/*
 * Holds a list of OrderUpdateDataBean items alongside integer paging fields and showPageIndexs.
 */
package com.prilera.scf.model

data class OrderUpdateData(
    val list: List<OrderUpdateDataBean>,
    val pageCount: Int,
    val pageNo: Int,
    val pageSize: Int,
    val showPageIndexs: List<Int>,
    val total: Int
)
