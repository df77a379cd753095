/*
 * Holds one evidence note, tied to its case through riskCaseId.
 */
package org.galvivik.association.core

data class RiskCaseEvidence(
    val id: String,
    val riskCaseId: String,
    val memberId: String,
    val memberName: String,
    val note: String,
    val createdAt: String,
)
