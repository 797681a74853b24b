/*
 * One row: id, enterprise name, input time, num, status and after-tax amount.
 */
package com.prilera.scf.model

data class SupWareDataBean(
        val afterTaxMoney: Double,
        val enterpriseName: String,
        val id: String,
        val inputTime: String,
        val num: String,
        val status: Int
)
