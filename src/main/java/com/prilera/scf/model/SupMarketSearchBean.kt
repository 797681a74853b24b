/*
 * Eight string filters, with start and end bounds for promise and delivery times.
 */
package com.prilera.scf.model

/**
 * Every field is a non-null String, so even an unused filter needs a value.
 */
data class SupMarketSearchBean(
        val orderCode: String,
        val materialCode: String,
        val goodsName: String,
        val gdSpecification: String,
        val startPromiseTime: String,
        val endPromiseTime: String,
        val startDeliveryTime: String,
        val endDeliveryTime: String
)
