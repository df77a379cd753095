/*
 * Immutable record of one member's work-log entry for a tenant.
 */
package org.galvivik.association.core

/**
 * createdAt is held as a String, not a parsed time.
 */
data class EnterpriseWorkLogSummary(
    val id: String,
    val tenantId: String,
    val memberId: String,
    val memberName: String,
    val content: String,
    val visibility: String,
    val createdAt: String,
)
