/*
 * Immutable record of company identity, contact and address strings, plus one user's phone, mobile
 * and email; every field is non-null.
 */
package com.prilera.scf.model

data class CompanyInfo(
        val name: String,
        val code: String,
        val companyName: String,
        val companyPhone: String,
        val companyCZ: String,
        val companyAddress: String,
        val userName: String,
        val userPhone: String,
        val userMobile: String,
        val userEmail: String
)
