/*
 * Describes one file in a ware detail's file list, with storage identifiers, timestamp strings and
 * a deletion flag.
 */
package com.prilera.scf.model

data class WareDetailFile(
    val id: String,
    val uri: String,
    val name: String,
    val suffix: String,
    val storageId: String,
    val updateTime: String,
    val createTime: String,
    val hasDelete: Boolean,
    val systemSourceId: String
)
