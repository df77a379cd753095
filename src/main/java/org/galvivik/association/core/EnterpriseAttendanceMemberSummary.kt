/*
 * Immutable attendance tally for one member: a total, counts per outcome category, and the latest
 * status and check-in time as strings.
 */
package org.galvivik.association.core

data class EnterpriseAttendanceMemberSummary(
    val memberId: String,
    val memberName: String,
    val total: Int,
    val normal: Int,
    val late: Int,
    val earlyLeave: Int,
    val outOfFence: Int,
    val needsReview: Int,
    val lastStatus: String,
    val lastCheckInAt: String
)
