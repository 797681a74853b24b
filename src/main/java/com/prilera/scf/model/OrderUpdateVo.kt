/*
 * Holds the same order update fields as OrderUpdateDataBean except statusName, so only the raw
 * status code comes with it.
 */
package com.prilera.scf.model

data class OrderUpdateVo(
        val createTime: String,
        val deliveryTime: String,
        val demandGoodsNum: String,
        val id: String,
        val orderCode: String,
        val launchRemark: String,
        val orderHeaderId: String,
        val promiseTime: String,
        val status: String,

        val unreceivedGoodsNum: String
)
