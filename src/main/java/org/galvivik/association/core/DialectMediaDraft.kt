/*
 * Bundles post text, tags and scope with one media file's name, type, duration and bytes.
 */
package org.galvivik.association.core

data class DialectMediaDraft(
    val contentType: String,
    val content: String,
    val topicTags: List<String>,
    val scope: String,
    val fileName: String,
    val mimeType: String,
    val durationSeconds: Int,
    val data: ByteArray,
)
