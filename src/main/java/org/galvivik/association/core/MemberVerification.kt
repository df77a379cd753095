/*
 * Holds one member's verification record: ID card region check result, hometown question and
 * answer with status, dialect answer, guarantor, and the overall review outcome.
 */
package org.galvivik.association.core

/**
 * Equality, hashing and copy cover all seventeen fields, and every status is a plain string with
 * no fixed set enforced.
 */
data class MemberVerification(
    val id: String,
    val memberId: String,
    val idCardPrefix: String,
    val idCardRegion: IDCardRegion,
    val idCardRegionMatched: Boolean,
    val idCardRegionCheckNote: String,
    val hometownQuestionId: String,
    val hometownQuestion: String,
    val hometownAnswer: String,
    val hometownAnswerStatus: String,
    val hometownAnswerNote: String,
    val dialectAnswer: String,
    val guarantorMemberId: String,
    val status: String,
    val reviewer: String,
    val reviewNote: String,
    val createdAt: String
)
