/*
 * Immutable record of one enterprise tenant's chapter, owner, contact, fee and status.
 */
package org.galvivik.association.core

/**
 * As a data class, its equality and copy cover all eleven fields.
 */
data class EnterpriseTenantSummary(
    val id: String,
    val chapterCode: String,
    val chapterName: String,
    val name: String,
    val industry: String,
    val ownerMemberId: String,
    val ownerName: String,
    val contact: String,
    val annualFee: Int,
    val status: String,
    val intro: String,
)
