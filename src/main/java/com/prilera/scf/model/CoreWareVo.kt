/*
 * Wraps a CoreWareData payload with a numeric code, a description and a success flag.
 */
package com.prilera.scf.model

data class CoreWareVo(
    val code: Int,
    val `data`: CoreWareData,
    val description: String,
    val isSuccess: Boolean
)
