/*
 * Holds one check-in's details as an immutable value; as a data class it gets field-based
 * equality, hashCode, toString and copy.
 */
package org.galvivik.association.core

data class EnterpriseCheckInSummary(
    val id: String,
    val tenantId: String,
    val memberId: String,
    val memberName: String,
    val location: String,
    val latitude: Double,
    val longitude: Double,
    val remark: String,
    val checkInType: String,
    val attendanceRuleId: String,
    val attendanceStatus: String,
    val distanceMeters: Int,
    val createdAt: String,
)
