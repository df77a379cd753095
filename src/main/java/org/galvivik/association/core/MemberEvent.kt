/*
 * Immutable record of one member event, positioned by a numeric cursor.
 */
package org.galvivik.association.core

data class MemberEvent(
    val cursor: Long,
    val type: String,
    val relatedType: String,
    val relatedId: String,
    val createdAt: String,
)
