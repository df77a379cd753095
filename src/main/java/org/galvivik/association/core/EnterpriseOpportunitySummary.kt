/*
 * Holds one tenant's sales opportunity as immutable values, with the assignee's member id and
 * display name stored alongside stage and amount.
 */
package org.galvivik.association.core

data class EnterpriseOpportunitySummary(
    val id: String,
    val tenantId: String,
    val customerName: String,
    val contact: String,
    val need: String,
    val source: String,
    val amount: Int,
    val stage: String,
    val assigneeMemberId: String,
    val assigneeMemberName: String,
    val nextAction: String,
    val createdBy: String,
    val updatedAt: String,
)
