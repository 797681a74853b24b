/*
 * Holds one ware detail record as an immutable data class, nesting its file entries and purchase
 * entries as lists.
 */
package com.prilera.scf.model

data class WareDetailData(
    val id: String,
    val num: String,
    val afterTaxMoney: Double,
    val description: String,
    val enterpriseName: String,
    val fileList: List<WareDetailFile>,
    val inputTime: String,
    val preTaxMoney: Double,
    val purchaseList: List<WareDetailPurchase>,
    val status: Int
)
