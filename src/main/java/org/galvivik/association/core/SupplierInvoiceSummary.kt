/*
 * Immutable invoice record linked to a statement by statementId; Kotlin generates equality,
 * hashing and copy.
 */
package org.galvivik.association.core

/**
 * All fourteen properties are non-null, and the date and status fields are plain strings.
 */
data class SupplierInvoiceSummary(
    val id: String,
    val statementId: String,
    val invoiceNo: String,
    val invoiceType: String,
    val invoiceDate: String,
    val amount: Int,
    val sellerName: String,
    val sellerTaxNo: String,
    val fileName: String,
    val mimeType: String,
    val fileUrl: String,
    val status: String,
    val reviewedBy: String,
    val reviewNote: String,
)
