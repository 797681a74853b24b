/*
 * Single id-and-name entry used in both lists of UserOrSupplierData.
 */
package com.prilera.scf.model

data class UserOrSupplierDataBean(
        val id: String,
        val name: String
)
