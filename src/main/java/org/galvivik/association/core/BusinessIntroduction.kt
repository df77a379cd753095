/*
 * Immutable record of one introduction between two members, each identified by id and name, with
 * every field held as a string.
 */
package org.galvivik.association.core

data class BusinessIntroduction(
    val id: String,
    val introducerName: String,
    val fromMemberId: String,
    val fromMemberName: String,
    val toMemberId: String,
    val toMemberName: String,
    val reason: String,
    val status: String,
    val createdAt: String
)
