/*
 * Immutable record of one help request, with the requesting member and a helper member by id and
 * name, plus chapter, content, reward and status.
 */
package org.galvivik.association.core

data class MutualHelpSummary(
    val id: String,
    val memberId: String,
    val memberName: String,
    val chapterCode: String,
    val chapterName: String,
    val category: String,
    val title: String,
    val district: String,
    val description: String,
    val reward: String,
    val locationLabel: String,
    val distanceKm: Double,
    val helperMemberId: String,
    val helperName: String,
    val status: String,
    val expiresAt: String,
    val createdAt: String,
)
