/*
 * Immutable value for one stored file: its name, location and byte size, the record it links to,
 * visibility, status, uploader and custodian.
 */
package org.galvivik.association.core

data class EnterpriseFileSummary(
    val id: String,
    val tenantId: String,
    val category: String,
    val title: String,
    val fileName: String,
    val fileUrl: String,
    val sizeBytes: Long,
    val linkedType: String,
    val linkedId: String,
    val linkedTitle: String,
    val visibility: String,
    val status: String,
    val uploadedByName: String,
    val custodianMemberId: String,
    val custodianName: String,
    val note: String,
    val updatedAt: String,
)
