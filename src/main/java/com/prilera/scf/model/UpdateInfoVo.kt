/*
 * Immutable value pairing an id with a promise time, both Strings.
 */
package com.prilera.scf.model

data class UpdateInfoVo(
        val id: String,
        val promiseTime: String
)
