/*
 * Immutable value for one employee entry, pairing IDs and codes with display text; data-class
 * equality compares all twelve fields.
 */
package org.galvivik.association.core

data class EnterpriseEmployeeSummary(
    val id: String,
    val tenantId: String,
    val memberId: String,
    val memberName: String,
    val roleCode: String,
    val role: String,
    val departmentId: String,
    val department: String,
    val phone: String,
    val status: String,
    val statusNote: String,
    val joinedAt: String,
)
