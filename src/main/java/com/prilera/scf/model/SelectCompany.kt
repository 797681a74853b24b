package com.prilera.scf.model

/**
 * Reply of the enterprise list a member chooses from.
 */
data class SelectCompany(
        val code: Int,
        val data: MutableList<SelectCompanyData>,
        val description: String,
        val isSuccess: Boolean
)
