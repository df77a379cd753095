/*
 * Immutable record of one supplier's payout bank account, holding only a masked account number.
 */
package org.galvivik.association.core

data class SupplierPayoutAccountSummary(
    val supplierId: String,
    val supplierName: String,
    val accountName: String,
    val bankName: String,
    val bankCode: String,
    val accountNoMasked: String,
    val status: String,
    val reviewNote: String
)
