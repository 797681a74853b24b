/*
 * Uses the same response shape again, with an Int in data.
 */
package com.prilera.scf.model

data class DataIntBean(
    val code: Int,
    val `data`: Int,
    val description: String,
    val isSuccess: Boolean
)
