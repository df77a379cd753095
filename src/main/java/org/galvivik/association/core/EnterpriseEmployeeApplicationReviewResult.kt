/*
 * Pairs a reviewed employee application with an employee summary that may be null.
 */
package org.galvivik.association.core

data class EnterpriseEmployeeApplicationReviewResult(
    val application: EnterpriseEmployeeApplicationSummary,
    val employee: EnterpriseEmployeeSummary?,
)
