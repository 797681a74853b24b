/*
 * Holds one name with its read status and read time, all as strings.
 */
package com.prilera.scf.model

data class ReadBean(
    val name: String,
    val readStatus: String,
    val readTime: String
)
