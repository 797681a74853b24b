/*
 * Wraps a WareDetailData payload with a result code, description and success flag.
 */
package com.prilera.scf.model

data class WareDetailVo(
        val code: Int,
        val data: WareDetailData,
        val description: String,
        val isSuccess: Boolean
)
