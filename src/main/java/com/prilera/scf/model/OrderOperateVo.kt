/*
 * Wraps a code, description and success flag around a mutable list of OrderOperateData records.
 */
package com.prilera.scf.model

data class OrderOperateVo(
        val code: Int,
        val `data`: MutableList<OrderOperateData>,
        val description: String,
        val isSuccess: Boolean
)
