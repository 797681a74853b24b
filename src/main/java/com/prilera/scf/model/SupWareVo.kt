/*
 * Wraps one SupWareData page with a result code, description and success flag.
 */
package com.prilera.scf.model

data class SupWareVo(
        val code: Int,
        val data: SupWareData,
        val description: String,
        val isSuccess: Boolean
)
