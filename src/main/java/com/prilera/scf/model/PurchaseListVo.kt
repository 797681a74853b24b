/*
 * Wraps a PurchaseListData payload with a code, a description and a success flag.
 */
package com.prilera.scf.model

data class PurchaseListVo(
    val code: Int,
    val data: PurchaseListData,
    val description: String,
    val isSuccess: Boolean
)
