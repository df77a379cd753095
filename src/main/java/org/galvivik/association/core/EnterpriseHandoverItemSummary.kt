/*
 * Minimal immutable value for one handover item: type, title, status and update time.
 */
package org.galvivik.association.core

data class EnterpriseHandoverItemSummary(
    val id: String,
    val type: String,
    val title: String,
    val status: String,
    val updatedAt: String,
)
