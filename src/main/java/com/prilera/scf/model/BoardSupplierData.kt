package com.prilera.scf.model

/**
 * Counts shown on the supplier's work page and board tabs.
 */
data class BoardSupplierData(
        val newCount: Int,
        val modifiedCount: Int,
        val confirmCount: Int,
        val reviewCount: Int,
        val approvedCount: Int,
        val transitCount: Int,
        val cancelledCount: Int,
        val overdueCount: Int,
        val undeliveredCount: Int,
        val expiredCount: Int,
        val erpChangeCount: Int,
        val unusualStorageCount: Int,
        val reviewInvoiceCount: Int,
        val acceptanceInvoiceCount: Int,
        val toSubmitPurchaseCount: Int,
        val reviewPurchaseCount: Int
)
