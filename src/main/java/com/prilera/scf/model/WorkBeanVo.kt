/*
 * Holds one work entry's id, name, type and an Int icon value.
 */
package com.prilera.scf.model

data class WorkBeanVo(
        val id: Int,
        val name: String,
        val icon: Int,
        val type: Int
)
