/*
 * Wraps a notice response as a code, success flag, description and paged data.
 */
package com.prilera.scf.model

data class NoticeToMe(
        val code: Int,
        val data: NoticeToMeData,
        val description: String,
        val isSuccess: Boolean
)
