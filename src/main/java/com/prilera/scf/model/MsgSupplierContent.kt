package com.prilera.scf.model

/**
 * The JSON inside a supplier message's content.
 */
data class MsgSupplierContent(
        val content: String
)
