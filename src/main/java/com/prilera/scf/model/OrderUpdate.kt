/*
 * Pairs a status code, description and success flag with one OrderUpdateData payload.
 */
package com.prilera.scf.model

data class OrderUpdate(
    val code: Int,
    val `data`: OrderUpdateData,
    val description: String,
    val isSuccess: Boolean
)
