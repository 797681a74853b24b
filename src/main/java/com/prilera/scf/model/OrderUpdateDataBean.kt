/*
 * Carries one order update record as eleven non-null String fields, with times and goods counts
 * kept as unparsed text.
 */
package com.prilera.scf.model

data class OrderUpdateDataBean(
        val createTime: String,
        val deliveryTime: String,
        val demandGoodsNum: String,
        val id: String,
        val orderCode: String,
        val launchRemark: String,
        val orderHeaderId: String,
        val promiseTime: String,
        val status: String,
        val statusName: String,
        val unreceivedGoodsNum: String
)
