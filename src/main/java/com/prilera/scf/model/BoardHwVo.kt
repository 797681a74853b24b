package com.prilera.scf.model

/**
 * Reply of the collaboration board counts.
 */
data class BoardHwVo(
        val code: Int,
        val data: BoardHwData,
        val description: String,
        val isSuccess: Boolean
)
