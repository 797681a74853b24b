/*
 * Wraps a single non-null String name, and equality compares only that name.
 */
package com.prilera.scf.model

data class PlatformType(
        val name: String
)
