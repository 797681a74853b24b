package com.prilera.scf.model

/**
 * suffix includes the dot, e.g. ".pdf".
 */
data class NoticeDetailFile(
        val name: String,
        val uri: String,
        val suffix: String
)
