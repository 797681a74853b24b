/*
 * Pairs an order id with its promise time, both kept as strings.
 */
package com.prilera.scf.model

data class ReceiveOrder(
    val id:String,
    val promiseTime:String,
)
