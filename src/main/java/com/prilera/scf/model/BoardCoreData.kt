package com.prilera.scf.model

/**
 * Counts shown on the core enterprise's work page and board tabs.
 */
data class BoardCoreData(
        val reviewSupplierCount: Int,
        val reviewCount: Int,
        val confirmCount: Int,
        val modifiedCount: Int,
        val newCount: Int,
        val approvedCount: Int,
        val transitCount: Int,
        val cancelledCount: Int,
        val overdueReviewCount: Int,
        val undeliveredCount: Int,
        val expiredCount: Int,
        val erpChangeCount: Int,
        val unusualStorageCount: Int,
        val reviewPurchaseCount: Int,
        val reviewInvoiceCount: Int
)
