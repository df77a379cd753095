/*
 * Holds one employee application as plain strings: tenant, member, department, invite, requested
 * role, review status, reviewer and note, and timestamps. Every field is a non-null String, so
 * status and dates arrive unparsed.
 */
package org.galvivik.association.core

data class EnterpriseEmployeeApplicationSummary(
    val id: String,
    val tenantId: String,
    val tenantName: String,
    val memberId: String,
    val memberName: String,
    val department: String,
    val phone: String,
    val reason: String,
    val inviteId: String,
    val source: String,
    val requestedRoleCode: String,
    val status: String,
    val reviewer: String,
    val reviewNote: String,
    val createdAt: String,
    val updatedAt: String
)
