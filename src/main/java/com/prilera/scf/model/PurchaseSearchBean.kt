/*
 * Carries purchase search filters as strings, including paired start and end bounds for promise
 * and delivery times.
 */
package com.prilera.scf.model

data class PurchaseSearchBean(
    val supplierName:String,
    val orderCode:String,
    val materialCode:String,
    val goodsName:String,
    val gdSpecification:String,
    val startPromiseTime:String,
    val endPromiseTime:String,
    val startDeliveryTime:String,
    val endDeliveryTime:String,
    val deliverGoodsSupplier:String,
    )
