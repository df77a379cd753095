/*
 * Holds a media asset's file name, MIME type, byte size, duration in seconds, status and
 * moderation value.
 */
package org.galvivik.association.core

data class CommunityMediaAssetSummary(
    val id: String,
    val contentType: String,
    val fileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val durationSeconds: Int,
    val status: String,
    val moderation: String,
)
