/*
 * Read-only values describing one community post: author, chapter, content and media details,
 * tags, scope, status, moderation, counts and creation time.
 */
package org.galvivik.association.core

/**
 * As a data class, copy yields edited instances, and equality compares every listed property.
 */
data class CommunityPostSummary(
    val id: String,
    val memberId: String,
    val memberName: String,
    val chapterCode: String,
    val chapterName: String,
    val contentType: String,
    val content: String,
    val mediaUrl: String,
    val mediaAssetId: String,
    val mediaMimeType: String,
    val mediaDurationSeconds: Int,
    val topicTags: List<String>,
    val scope: String,
    val status: String,
    val moderation: String,
    val likeCount: Int,
    val commentCount: Int,
    val createdAt: String,
)
