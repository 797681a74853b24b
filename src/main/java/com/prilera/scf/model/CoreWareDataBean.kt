/*
 * Immutable row with an id, a Double after-tax amount, input time, number, status code and
 * supplier.
 */
package com.prilera.scf.model

data class CoreWareDataBean(
        val id: String,
        val afterTaxMoney: Double,
        val inputTime: String,
        val num: String,
        val status: Int,
        val supplierName: String
)
