/*
 * Describes one dues plan, a yearly level with its amount and description.
 */
package org.galvivik.association.core

data class MemberDuesPlan(
    val id: String,
    val year: String,
    val level: String,
    val amount: Int,
    val description: String,
)
