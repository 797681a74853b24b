/*
 * Two-string value holder; callers must parse money themselves before any arithmetic.
 */
package com.prilera.scf.model

data class RedPageBean(

        /**
         * 类型名字
         */
        val name: String,
        /**
         * 类型的变化值
         */
        val money: String
)
