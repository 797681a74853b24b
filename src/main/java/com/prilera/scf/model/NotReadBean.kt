package com.prilera.scf.model

/**
 * One receiver who has not read a notice yet.
 */
data class NotReadBean(
    val name: String,
    val readStatus: String
)
