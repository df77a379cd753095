/*
 * Immutable guarantee record; all eleven fields are non-null Strings, so status and notes have no
 * null state.
 */
package org.galvivik.association.core

data class MemberGuarantee(
    val id: String,
    val requesterMemberId: String,
    val guarantor: String,
    val guaranteed: String,
    val chapterCode: String,
    val chapterName: String,
    val reason: String,
    val status: String,
    val guarantorNote: String,
    val reviewNote: String,
    val createdAt: String,
)
