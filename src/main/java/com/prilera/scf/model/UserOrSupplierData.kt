/*
 * Payload of UserOrSupplier: supplier and user lists sharing one entry type.
 */
package com.prilera.scf.model

data class UserOrSupplierData(val supplierList: List<UserOrSupplierDataBean>, val userList: List<UserOrSupplierDataBean>)
