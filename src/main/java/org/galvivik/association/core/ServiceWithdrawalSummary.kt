/*
 * Holds one seller withdrawal tied to an order, with its amount, status, bank account, note and
 * timestamps; status and times are plain strings with no checks here.
 */
package org.galvivik.association.core

data class ServiceWithdrawalSummary(
    val id: String,
    val orderId: String,
    val skillTitle: String,
    val sellerMemberId: String,
    val sellerName: String,
    val amount: Int,
    val status: String,
    val bankAccount: String,
    val note: String,
    val createdAt: String,
    val paidAt: String
)
