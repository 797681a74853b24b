package com.prilera.scf.model

/**
 * One enterprise a member can choose.
 */
data class SelectCompanyData(
        val id: String,
        val name: String
)
