/*
 * Read-only page of MemberEvent values; equality compares the list, cursor and flag.
 */
package org.galvivik.association.core

data class MemberEventPage(
    val events: List<MemberEvent>,
    val nextCursor: Long,
    val hasMore: Boolean,
)
