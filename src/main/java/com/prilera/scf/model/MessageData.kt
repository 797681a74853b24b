package com.prilera.scf.model

/**
 * One message category: type picks the list screen, typeName is its title, count its unread messages.
 */
data class MessageData(
        val type: Int,
        val typeName: String,
        val count: Int
)
