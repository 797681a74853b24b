package com.prilera.scf.model

/**
 * The account that logged in; platformType.name is one of Constants.platformType.
 */
data class LoginData(
        val id: String,
        val mobile: String,
        val name: String,
        val status: Int,
        val userTypeId: String,
        val platformType: PlatformType
)
