/*
 * Holds a named, typed group of WorkBeanVo entries under an id.
 */
package com.prilera.scf.model

data class WorkVo(
        val id: Int,
        val name: String,
        val data: MutableList<WorkBeanVo>,
        val type: Int
)
