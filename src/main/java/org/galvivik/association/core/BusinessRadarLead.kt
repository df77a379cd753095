/*
 * Holds one lead that links an owner member to a target member, with match score, status, note,
 * next action time and enterprise tenant and opportunity ids, all as plain strings or integers.
 */
package org.galvivik.association.core

data class BusinessRadarLead(
    val id: String,
    val ownerMemberId: String,
    val ownerMemberName: String,
    val targetMemberId: String,
    val targetMemberName: String,
    val sourceType: String,
    val matchScore: Int,
    val status: String,
    val note: String,
    val nextActionAt: String,
    val enterpriseTenantId: String,
    val enterpriseOpportunityId: String,
    val updatedAt: String,
)
