/*
 * One entry of NoticeDetailData.imageList; uri locates its picture.
 */
package com.prilera.scf.model

data class NoticeDetailImage(
        val uri: String
)
