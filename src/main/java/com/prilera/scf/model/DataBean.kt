/*
 * Uses the same code, description and success shape, with a plain String in data.
 */
package com.prilera.scf.model

data class DataBean(
    val code: Int,
    val `data`: String,
    val description: String,
    val isSuccess: Boolean
)
