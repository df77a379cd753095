/*
 * Bundles member cards, card exchanges, risk reports and blocks into one internal value.
 */
package org.galvivik.association.core

internal data class MemberDirectorySnapshot(
    val cards: List<MemberCard>,
    val exchanges: List<MemberCardExchange>,
    val reports: List<RiskCase>,
    val blocks: List<MemberBlock>,
)
