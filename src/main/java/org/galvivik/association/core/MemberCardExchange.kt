/*
 * Records one card-exchange request from a requester member to a target member.
 */
package org.galvivik.association.core

/**
 * Status and createdAt are plain strings, so nothing here validates them.
 */
data class MemberCardExchange(
    val id: String,
    val requesterMemberId: String,
    val requesterName: String,
    val targetMemberId: String,
    val targetName: String,
    val note: String,
    val status: String,
    val decisionNote: String,
    val createdAt: String
)
