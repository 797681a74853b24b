package com.prilera.scf.model

import java.io.Serializable

/**
 * @Description : 采购单列表数据
 **/
data class PurchaseListDataBean(
    val id: String,//采购单id
    val unit: String,//单位
    val itemEach: String,
    val price: Double,//价格
    val itemOrder: String,
    val afterTaxMoney: Double,//采购单总额
    val attachment: String,//附件
    val batchOrder: String,
    val createTime: String,
    val curreny: String,//货币
    val currenyZh: String,//货币中文
    val deliverGoodsSupplier: String,
    val deliveryTime: String,
    val demandGoodsNum: Double,
    val exchangeRate: String,
    val gdSpecification: String,
    val goodsName: String,//商品名
    val goodsNum: Double,//数量
    val goodsNumChangeFlg: Boolean,
    val materialCode: String,
    val orderCode: String,//订单编号
    val orderHeaderId: String,
    val paymentCondition: String,//账期（支付条件）
    val paymentConditionZh: String,//支付条件中文
    val promiseTime: String,
    val promiseTimeChangeFlg: Boolean,
    val shippingAddress: String,
    val status: Int,
    val taxRate: String,
    val statusName: String,
    val storageTime: String,
    val supplierCode: String,
    val supplierName: String,
    val takeGoodsNum: Double,
    val transactionCondition: String,
    val transactionConditionZh: String,
    val untakeGoodsNum: Double
) : Serializable
