/*
 * Holds one member's registration for an event as an immutable value, covering tickets, payment,
 * check-in, cancellation and refund, with every status and timestamp kept as a String.
 */
package org.galvivik.association.core

/**
 * Every property is required and nothing is checked, so any String and any Int is accepted as
 * given; as a data class it compares by all constructor properties, and copy() returns changed
 * versions.
 */
data class EventRegistration(
    val id: String,
    val eventId: String,
    val memberId: String,
    val memberName: String,
    val ticketType: String,
    val quantity: Int,
    val amount: Int,
    val status: String,
    val paymentStatus: String,
    val paymentIntentId: String,
    val paymentProvider: String,
    val transactionNo: String,
    val ledgerId: String,
    val refundLedgerId: String,
    val checkInCode: String,
    val paymentExpiresAt: String,
    val cancellationReason: String,
    val cancelledBy: String,
    val refundStatus: String,
    val refundAmount: Int,
    val refundProvider: String,
    val refundTransactionNo: String,
    val createdAt: String,
    val paidAt: String,
    val checkedInAt: String,
    val refundRequestedAt: String,
    val cancelledAt: String,
    val refundedAt: String
)
