/*
 * Immutable holder whose four fields are all Strings, so amount and date stay unparsed.
 */
package com.prilera.scf.model

data class UserInfo(

        /**
         * 用户名
         */
        val name: String,
        /**
         * 用户头像
         */
        val icon: String,
        /**
         * 可用金额
         */
        val money: String,
        /**
         * 到期日期
         */
        val date: String
)
