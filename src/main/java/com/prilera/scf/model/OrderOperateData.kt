/*
 * Carries one record of an operation on an order as read-only values, with generated equals,
 * hashCode and copy.
 */
package com.prilera.scf.model

data class OrderOperateData(
        val changeField: String,
        val createTime: String,
        val demandGoodsNum: String,
        val demandGoodsOldNum: String,
        val launchRemark: String?,
        val oldTimeAndNum: String,
        val ordersId: String,
        val promiseOldTime: String,
        val taskType: Int,
        val taskTypeName: String,
        val timeAndNum: String,
        val userName: String
)
