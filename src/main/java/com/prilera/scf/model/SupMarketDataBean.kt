/*
 * Holds one flat, immutable record of goods, order, supplier, price, quantity, tax and date
 * fields, with times, rates and currencies kept as strings. As a data class it gets value-based
 * equals, hashCode, copy and toString.
 */
package com.prilera.scf.model

import java.io.Serializable

/**
 * No property has a default or is nullable, so every field must be given on construction and
 * Kotlin rejects null. Java serialization works because each property is a String, Double, Int or
 * Boolean.
 */
data class SupMarketDataBean(
        val id: String,
        val name: String,
        val unit: String,
        val price: Double,
        val status: Int,
        val taxRate: String,
        val afterTaxMoney: Double,
        val batchOrder: String,
        val createTime: String,
        val curreny: String,
        val currenyZh: String,
        val deliverGoodsSupplier: String,
        val deliveryTime: String,
        val demandGoodsNum: Double,
        val exchangeRate: String,
        val gdSpecification: String,
        val goodsName: String,
        val goodsNum: Double,
        val goodsNumChangeFlg: Boolean,
        val itemEach: String,
        val itemOrder: String,
        val materialCode: String,
        val orderCode: String,
        val orderHeaderId: String,
        val paymentCondition: String,
        val paymentConditionZh: String,
        val promiseTime: String,
        val promiseTimeChangeFlg: Boolean,
        val shippingAddress: String,
        val statusName: String,
        val storageTime: String,
        val supplierCode: String,
        val supplierName: String,
        val takeGoodsNum: Double,
        val transactionCondition: String,
        val transactionConditionZh: String,
        val untakeGoodsNum: Double
) : Serializable
