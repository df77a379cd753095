/*
 * Holds one chapter's ledger line as an immutable data class, so its equality, hashing and copy()
 * use all fifteen constructor properties.
 */
package org.galvivik.association.core

data class LedgerEntry(
    val id: String,
    val chapterCode: String,
    val chapterName: String,
    val date: String,
    val summary: String,
    val type: String,
    val amount: Int,
    val `public`: Boolean,
    val voucherUrl: String,
    val recorder: String,
    val approver: String,
    val relatedType: String,
    val relatedId: String,
    val reversalOf: String,
    val createdAt: String
)
