package com.prilera.scf.model

/**
 * One notice category: name is shown, id is sent.
 */
data class NotifyCategoryData(
        val id: String,
        val name: String
)
