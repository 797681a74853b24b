/*
 * Holds one purchase line of a stock detail record as fixed values; money amounts, counts and
 * times stay as text and are not parsed here.
 */
package com.prilera.scf.model

import java.io.Serializable

/**
 * Implements Serializable, so it can be written with Java serialization. Only locationNumRemark,
 * tradeShortName and unitRemark may be null, and billType is the only numeric field.
 */
data class WareDetailPurchase(
        val id: String,
        val unit: String,
        val afterTaxMoney: String,
        val billType: Int,
        val billTypeName: String,
        val checkStatus: String,
        val description: String,
        val gdSpecification: String,
        val ljNum: String,
        val locationNum: String,
        val locationNumRemark: String?,
        val number: String,
        val orderNumber: String,
        val preTaxMoney: String,
        val productName: String,
        val rptTime: String,
        val status: String,
        val storageId: String,
        val storageNum: String,
        val suppCode: String,
        val suppName: String,
        val taxMoney: String,
        val tradeShortName: String?,
        val unitRemark: String?
):Serializable
