/*
 * Groups read and unread entries into separate lists, each with its own count field.
 */
package com.prilera.scf.model

data class ReadData(
    val isReadList: List<ReadBean>,
    val isReadNum: Int,
    val notReadList: List<NotReadBean>,
    val notReadNum: Int
)
