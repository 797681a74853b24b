/*
 * Wraps one SupMarketData payload with a result code, description and success flag.
 */
package com.prilera.scf.model

data class SupMarketVo(
        val code: Int,
        val data: SupMarketData,
        val description: String,
        val isSuccess: Boolean
)
