package com.prilera.scf.model

/**
 * board false means the account may not see the board; appMenuList names its tabs in order.
 */
data class BoardData(
        val board: Boolean,
        val appMenuList: List<String>
)
