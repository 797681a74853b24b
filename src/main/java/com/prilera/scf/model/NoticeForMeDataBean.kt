package com.prilera.scf.model

/**
 * One notice in the list of notices the user sent.
 */
data class NoticeForMeDataBean(
    val content: String,
    val createTime: String,
    val id: String,
    val title: String
)
