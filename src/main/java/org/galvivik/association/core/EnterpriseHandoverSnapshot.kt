/*
 * Groups a handover overview, handover summaries, a dashboard summary and lists of employees,
 * tasks, opportunities, contracts and files into one value.
 */
package org.galvivik.association.core

/**
 * Declared private at top level, so only code in this same file can use it.
 */
private data class EnterpriseHandoverSnapshot(
    val overview: EnterpriseEmployeeHandoverOverview,
    val handovers: List<EnterpriseEmployeeHandoverSummary>,
    val dashboard: EnterpriseDashboardSummary,
    val employees: List<EnterpriseEmployeeSummary>,
    val tasks: List<EnterpriseTaskSummary>,
    val opportunities: List<EnterpriseOpportunitySummary>,
    val contracts: List<EnterpriseContractSummary>,
    val files: List<EnterpriseFileSummary>,
)
