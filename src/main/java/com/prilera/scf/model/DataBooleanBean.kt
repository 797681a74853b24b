/*
 * Uses the same response shape as DataBean, but data holds a Boolean.
 */
package com.prilera.scf.model

data class DataBooleanBean(
    val code: Int,
    val `data`: Boolean,
    val description: String,
    val isSuccess: Boolean
)
