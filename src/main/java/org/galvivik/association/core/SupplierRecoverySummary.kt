/*
 * Holds an immutable record of one supplier recovery for an after-sale, with its amount alongside
 * the applied, written-off and remaining figures.
 */
package org.galvivik.association.core

/**
 * As a data class, summaries with equal fields compare equal, and copy() produces changed
 * versions.
 */
data class SupplierRecoverySummary(
    val id: String,
    val afterSaleId: String,
    val supplierId: String,
    val supplierName: String,
    val chapterCode: String,
    val originalStatementId: String,
    val amount: Int,
    val appliedAmount: Int,
    val writtenOffAmount: Int,
    val remainingAmount: Int,
    val status: String,
    val resolutionNote: String,
    val appliedStatementIds: List<String>,
)
