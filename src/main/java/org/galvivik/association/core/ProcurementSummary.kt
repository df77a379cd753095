/*
 * Holds one procurement as an immutable value, with budget and quantity as Int and all other
 * fields as non-null Strings that are not checked.
 */
package org.galvivik.association.core

data class ProcurementSummary(
    val id: String,
    val enterprise: String,
    val memberId: String,
    val memberName: String,
    val budget: Int,
    val quantity: Int,
    val need: String,
    val packagingDesignId: String,
    val status: String,
    val createdAt: String,
)
