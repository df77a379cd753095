/*
 * Holds one handover record: departing and successor identities, status, notes, handover items and
 * timestamps, with every field except items stored as a string.
 */
package org.galvivik.association.core

/**
 * As a data class, equals, hashCode and copy cover all sixteen fields, items included.
 */
data class EnterpriseEmployeeHandoverSummary(
    val id: String,
    val tenantId: String,
    val employeeId: String,
    val departingMemberId: String,
    val departingMemberName: String,
    val successorEmployeeId: String,
    val successorMemberId: String,
    val successorMemberName: String,
    val status: String,
    val note: String,
    val items: List<EnterpriseHandoverItemSummary>,
    val createdByName: String,
    val createdAt: String,
    val updatedAt: String,
    val acceptedAt: String,
    val cancellationNote: String,
)
