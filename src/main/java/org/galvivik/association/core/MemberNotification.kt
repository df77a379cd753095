package org.galvivik.association.core

data class MemberNotification(
    val id: String,
    val type: String,
    val title: String,
    val content: String,
    val relatedType: String,
    val relatedId: String,
    val status: String,
    val createdAt: String,
)
