/*
 * Immutable record of a payment for one order, holding a whole-number amount beside its currency,
 * status, payment URL and expiry.
 */
package org.galvivik.association.core

data class PaymentIntent(
    val intentId: String,
    val provider: String,
    val orderType: String,
    val orderId: String,
    val amount: Int,
    val currency: String,
    val status: String,
    val payUrl: String,
    val expiresAt: String,
)
