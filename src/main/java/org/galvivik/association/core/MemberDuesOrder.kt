/*
 * Records one member's dues order for a chapter and year, holding plan, payment and ledger details
 * as plain values.
 */
package org.galvivik.association.core

data class MemberDuesOrder(
    val id: String,
    val memberId: String,
    val memberName: String,
    val chapterCode: String,
    val chapterName: String,
    val year: String,
    val planId: String,
    val level: String,
    val amount: Int,
    val public: Boolean,
    val status: String,
    val paymentStatus: String,
    val paymentIntentId: String,
    val paymentProvider: String,
    val transactionNo: String,
    val ledgerId: String,
    val receiptUrl: String,
    val paymentExpiresAt: String,
    val createdAt: String,
    val paidAt: String,
)
