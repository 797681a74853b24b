/*
 * Holds a single non-null boolean flag as an immutable value.
 */
package com.prilera.scf.model

data class NotifyData(
        val notify: Boolean
)
