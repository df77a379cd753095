/*
 * Holds one tenant's task as immutable values, with priority, status and due time kept as strings
 * beside the assignee's id and name.
 */
package org.galvivik.association.core

data class EnterpriseTaskSummary(
    val id: String,
    val tenantId: String,
    val title: String,
    val description: String,
    val assigneeMemberId: String,
    val assigneeMemberName: String,
    val creatorMemberName: String,
    val priority: String,
    val dueAt: String,
    val status: String,
    val updatedAt: String,
)
