/*
 * Holds one risk case as an immutable value: member, reporter, text, severity, status, handling,
 * escalation and review details, and its evidence records.
 */
package org.galvivik.association.core

/**
 * evidenceCount and lastEvidenceAt are stored fields, not computed from the evidence list.
 */
data class RiskCase(
    val id: String,
    val caseType: String,
    val sourceId: String,
    val memberId: String,
    val memberName: String,
    val reporterMemberId: String,
    val reporterName: String,
    val title: String,
    val description: String,
    val severity: String,
    val status: String,
    val evidenceNote: String,
    val handler: String,
    val resolutionNote: String,
    val blacklistId: String,
    val escalationSuggested: Boolean,
    val escalationReason: String,
    val signalCount: Int,
    val reviewDueAt: String,
    val acknowledgedAt: String,
    val dutyStatus: String,
    val evidenceCount: Int,
    val lastEvidenceAt: String,
    val previousCaseId: String,
    val evidence: List<RiskCaseEvidence>,
    val createdAt: String,
    val updatedAt: String,
)
