package com.prilera.scf.model

/**
 * Reply of the login request.
 */
data class LoginVo(
        val code: Int,
        val data: LoginData,
        val description: String,
        val isSuccess: Boolean
)
