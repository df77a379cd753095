/*
 * Holds one skill order as a flat, immutable data record: the skill, buyer and seller, amount, the
 * order, payment and refund states, a dispute case link, and a timestamp for each lifecycle step.
 */
package org.galvivik.association.core

/**
 * Every field is non-null, so a value not yet known still needs a String; amount is the only Int,
 * and equality compares all fields.
 */
data class SkillOrderSummary(
    val id: String,
    val skillId: String,
    val skillTitle: String,
    val buyerMemberId: String,
    val buyerName: String,
    val sellerMemberId: String,
    val sellerName: String,
    val amount: Int,
    val status: String,
    val paymentStatus: String,
    val paymentIntentId: String,
    val paymentProvider: String,
    val transactionNo: String,
    val evidenceNote: String,
    val refundStatus: String,
    val refundReason: String,
    val disputeCaseId: String,
    val createdAt: String,
    val paidAt: String,
    val acceptedAt: String,
    val fulfilledAt: String,
    val completedAt: String,
    val refundedAt: String,
)
