/*
 * Records one member blocking another, with a reason and string timestamps.
 */
package org.galvivik.association.core

data class MemberBlock(
    val id: String,
    val blockerId: String,
    val blockedId: String,
    val reason: String,
    val createdAt: String,
    val resolvedAt: String,
)
