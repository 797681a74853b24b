package com.prilera.scf.model

/**
 * 圈成员、供应商的数据模型
 */
data class UserOrSupplier(
        val code: Int,
        val data: UserOrSupplierData,
        val description: String,
        val isSuccess: Boolean
)
