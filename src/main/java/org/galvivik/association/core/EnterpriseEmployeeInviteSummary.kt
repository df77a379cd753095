/*
 * Holds one invite record: tenant, code and QR payload, target department and role, status, use
 * limit and count, and creation details, with timestamps kept as strings.
 */
package org.galvivik.association.core

data class EnterpriseEmployeeInviteSummary(
    val id: String,
    val tenantId: String,
    val tenantName: String,
    val code: String,
    val qrPayload: String,
    val department: String,
    val roleCode: String,
    val roleName: String,
    val status: String,
    val maxUses: Int,
    val useCount: Int,
    val expiresAt: String,
    val createdByMemberId: String,
    val createdByName: String,
    val createdAt: String,
)
