package com.prilera.scf.model

/**
 * Reply of the supplier's board counts.
 */
data class BoardSupplierVo(
        val code: Int,
        val data: BoardSupplierData,
        val description: String,
        val isSuccess: Boolean
)
