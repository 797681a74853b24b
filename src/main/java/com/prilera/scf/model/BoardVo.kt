package com.prilera.scf.model

/**
 * Reply of the board menu request: whether the board may be seen and its tabs.
 */
data class BoardVo(
        val code: Int,
        val data: BoardData,
        val description: String,
        val isSuccess: Boolean
)
