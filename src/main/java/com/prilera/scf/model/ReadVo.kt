/*
 * Wraps a ReadData payload with a code, a description and a success flag.
 */
package com.prilera.scf.model

data class ReadVo(
    val code: Int,
    val data: ReadData,
    val description: String,
    val isSuccess: Boolean
)
