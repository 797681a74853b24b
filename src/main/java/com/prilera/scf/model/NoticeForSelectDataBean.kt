/*
 * Pairs a notice's id with its title and keeps nothing else.
 */
package com.prilera.scf.model

data class NoticeForSelectDataBean(
    val id: String,
    val title: String
)
