package com.prilera.scf.model

/**
 * 用戶基本信息
 */
data class UserInfoVo (
        val code: Int,
        val data: UserDataBean,
        val description: String,
        val isSuccess: Boolean
)
