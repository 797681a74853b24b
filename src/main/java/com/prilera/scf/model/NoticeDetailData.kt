package com.prilera.scf.model

/**
 * One notice with its pictures and files; notifyRedDot, when sent, tells whether unread notices
 * remain.
 */
data class NoticeDetailData(
        val title: String,
        val content: String,
        val createTime: String,
        val imageList: List<NoticeDetailImage>,
        val fileList: List<NoticeDetailFile>,
        val notifyRedDot: Boolean?
)
