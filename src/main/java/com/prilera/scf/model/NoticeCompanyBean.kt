/*
 * Holds a company's numeric id and name as an immutable value.
 */
package com.prilera.scf.model

data class NoticeCompanyBean (
        val id: Int,
        val name: String
)
