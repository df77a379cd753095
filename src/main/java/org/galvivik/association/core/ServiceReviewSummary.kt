/*
 * Holds one review of a skill order: who wrote it, which seller it rates, its rating and text, all
 * as plain values.
 */
package org.galvivik.association.core

data class ServiceReviewSummary(
    val id: String,
    val orderId: String,
    val skillId: String,
    val reviewerId: String,
    val reviewerName: String,
    val sellerMemberId: String,
    val sellerName: String,
    val rating: Int,
    val content: String,
    val createdAt: String
)
