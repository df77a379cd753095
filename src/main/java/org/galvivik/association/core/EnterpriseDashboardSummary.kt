/*
 * Holds one tenant's dashboard figures: the viewer's role, whether that role may manage, and
 * counts of staff, applications, tasks, opportunities, contracts and check-ins.
 */
package org.galvivik.association.core

/**
 * As a data class, equality and copy cover every count field.
 */
data class EnterpriseDashboardSummary(
    val tenantId: String,
    val tenantName: String,
    val roleCode: String,
    val roleName: String,
    val canManage: Boolean,
    val employeeCount: Int,
    val pendingApplications: Int,
    val activeTasks: Int,
    val overdueTasks: Int,
    val openOpportunities: Int,
    val opportunityAmount: Int,
    val unsignedContracts: Int,
    val todayCheckIns: Int,
)
