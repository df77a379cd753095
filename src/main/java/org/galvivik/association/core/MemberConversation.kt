/*
 * Summarises one conversation with a peer: latest message, unread count and update time.
 */
package org.galvivik.association.core

data class MemberConversation(
    val id: String,
    val peerMemberId: String,
    val peerName: String,
    val lastMessage: String,
    val lastMessageAt: String,
    val unreadCount: Int,
    val updatedAt: String
)
