/*
 * Attendance report for one tenant over a date range, pairing a possibly null rule with overall
 * category counts and per-member summaries.
 */
package org.galvivik.association.core

data class EnterpriseAttendanceSummary(
    val tenantId: String,
    val fromDate: String,
    val toDate: String,
    val rule: EnterpriseAttendanceRuleSummary?,
    val total: Int,
    val normal: Int,
    val late: Int,
    val earlyLeave: Int,
    val outOfFence: Int,
    val needsReview: Int,
    val memberStats: List<EnterpriseAttendanceMemberSummary>
)
