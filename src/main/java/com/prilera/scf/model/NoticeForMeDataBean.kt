package com.prilera.scf.model

/**
 * One notice in the list of notices the user sent, with how many receivers have read it and not.
 */
data class NoticeForMeDataBean(
    val content: String,
    val createTime: String,
    val id: String,
    val title: String,
    val isReadNum: Int,
    val notReadNum: Int
)
