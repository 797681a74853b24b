/*
 * User record nested as the data of UserInfoVo; every field, ids included, is a non-null String.
 */
package com.prilera.scf.model

data class UserDataBean (
        val id: String,
        val email: String,
        val mobile: String,
        val name: String,
        val realName: String,
        val roleId: String,
        val roleName: String,
        val userDetailsId: String,
        val userTypeId: String,
        val weChatBinding: String
)
