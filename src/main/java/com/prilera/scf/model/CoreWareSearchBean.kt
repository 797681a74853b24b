/*
 * Holds eight string search fields as one immutable value; the data class supplies equality, copy
 * and destructuring.
 */
package com.prilera.scf.model

data class CoreWareSearchBean (
    val status: String,
    val name: String,
    val num: String,
    val startTime: String,
    val endTime: String,
    val orderNumber: String,
    val ljNum: String,
    val productName: String
)
