package com.prilera.scf.model

/**
 * Order counts of the collaboration (华为协同) block.
 */
data class BoardHwData(
        val newOrderQuantity: Int,
        val deliveryTimeChangedOrderQuantity: Int,
        val cancelOrderQuantity: Int,
        val changedOrderQuantity: Int
)
