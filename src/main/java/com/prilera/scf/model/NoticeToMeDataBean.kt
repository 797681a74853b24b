/*
 * Holds one notice entry with its title, text, creation time and read flag.
 */
package com.prilera.scf.model

data class NoticeToMeDataBean (
    val content:String,
    val createTime:String,
    val id:String,
    val readStatus:String,
    val title:String

)
