/*
 * Describes one tenant department with its manager, status, sort position and employee count.
 */
package org.galvivik.association.core

data class EnterpriseDepartmentSummary(
    val id: String,
    val tenantId: String,
    val name: String,
    val description: String,
    val managerMemberId: String,
    val managerName: String,
    val status: String,
    val sortOrder: Int,
    val employeeCount: Int,
)
