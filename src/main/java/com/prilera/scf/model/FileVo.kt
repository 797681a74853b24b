/*
 * Pairs a file's uri, kept as a String, with its name in one immutable value.
 */
package com.prilera.scf.model

data class FileVo(
    val uri: String,
    val name: String
)
