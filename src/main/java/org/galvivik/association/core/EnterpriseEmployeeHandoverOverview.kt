/*
 * Bundles one employee with their pending handover items, eligible successors, a nullable active
 * handover and past handovers.
 */
package org.galvivik.association.core

data class EnterpriseEmployeeHandoverOverview(
    val employee: EnterpriseEmployeeSummary,
    val pendingItems: List<EnterpriseHandoverItemSummary>,
    val eligibleSuccessors: List<EnterpriseEmployeeSummary>,
    val activeHandover: EnterpriseEmployeeHandoverSummary?,
    val history: List<EnterpriseEmployeeHandoverSummary>
)
