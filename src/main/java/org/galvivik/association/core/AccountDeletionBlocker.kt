/*
 * Immutable value holder for one deletion blocker; generated equality compares all five string
 * fields.
 */
package org.galvivik.association.core

data class AccountDeletionBlocker(
    val code: String,
    val category: String,
    val referenceId: String,
    val title: String,
    val resolution: String,
)
