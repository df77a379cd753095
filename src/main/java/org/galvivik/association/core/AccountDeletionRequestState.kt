/*
 * Value record of a deletion request; completedAt is a non-nullable String.
 */
package org.galvivik.association.core

data class AccountDeletionRequestState(
    val id: String,
    val status: String,
    val requestedAt: String,
    val completedAt: String,
)
