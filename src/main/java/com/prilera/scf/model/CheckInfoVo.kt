/*
 * Immutable record pairing an id with a promise time and shipping address.
 */
package com.prilera.scf.model

data class CheckInfoVo(
        val id: String,
        val promiseTime: String,
        val shippingAddress: String
)
