/*
 * Immutable message record whose attachment key, URL, name, MIME type and Long size are non-null
 * fields on every message, whatever its type.
 */
package org.galvivik.association.core

data class MemberMessage(
    val id: String,
    val conversationId: String,
    val senderMemberId: String,
    val senderName: String,
    val type: String,
    val content: String,
    val attachmentKey: String,
    val attachmentUrl: String,
    val attachmentName: String,
    val attachmentMime: String,
    val attachmentSize: Long,
    val createdAt: String,
    val readAt: String,
)
