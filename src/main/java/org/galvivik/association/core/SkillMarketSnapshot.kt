/*
 * Bundles skill cards, orders, reviews and withdrawals into one value visible only within this
 * file.
 */
package org.galvivik.association.core

private data class SkillMarketSnapshot(
    val cards: List<SkillCardSummary>,
    val orders: List<SkillOrderSummary>,
    val reviews: List<ServiceReviewSummary>,
    val withdrawals: List<ServiceWithdrawalSummary>
)
