/*
 * Immutable snapshot of one tenant's attendance rule: a geofence set by latitude, longitude and a
 * radius in meters, work hours as strings, and grace minutes for late arrival and early leave.
 */
package org.galvivik.association.core

data class EnterpriseAttendanceRuleSummary(
    val id: String,
    val tenantId: String,
    val name: String,
    val location: String,
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Int,
    val workStart: String,
    val workEnd: String,
    val lateGraceMinutes: Int,
    val earlyLeaveGraceMinutes: Int,
    val enabled: Boolean,
    val createdBy: String,
    val createdAt: String,
    val updatedAt: String
)
