package com.prilera.scf.model

/**
 * One message category: type picks the list screen, typeName is its title.
 */
data class MessageData(
        val type: Int,
        val typeName: String
)
