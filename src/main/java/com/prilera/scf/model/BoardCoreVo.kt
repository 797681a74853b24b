package com.prilera.scf.model

/**
 * Reply of the core enterprise's board counts.
 */
data class BoardCoreVo(
        val code: Int,
        val data: BoardCoreData,
        val description: String,
        val isSuccess: Boolean
)
