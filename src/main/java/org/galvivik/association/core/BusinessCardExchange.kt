/*
 * Immutable value pairing sender and recipient ids and names with a note, status, conversation id
 * and creation time.
 */
package org.galvivik.association.core

data class BusinessCardExchange(
    val id: String,
    val fromMemberId: String,
    val fromMemberName: String,
    val toMemberId: String,
    val toMemberName: String,
    val note: String,
    val status: String,
    val conversationId: String,
    val createdAt: String,
)
