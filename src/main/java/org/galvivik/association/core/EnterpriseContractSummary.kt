package org.galvivik.association.core

/**
 * 合同台账摘要。
 */
data class EnterpriseContractSummary(
    val id: String,
    val tenantId: String,
    val contractNo: String,
    val title: String,
    val ourParty: String,
    val counterparty: String,
    val contractType: String,
    val amount: Int,
    val currency: String,
    val startDate: String,
    val endDate: String,
    val purpose: String,
    val fileUrl: String,
    val attachmentCount: Int,
    val signingMode: String,
    val caProvider: String,
    val caEnvelopeId: String,
    val caSignUrl: String,
    val caStatus: String,
    val status: String,
    val initiator: String,
    val ownerMemberId: String,
    val ownerName: String,
    val reviewer: String,
    val signer: String,
    val signatureNote: String,
    val rejectionReason: String,
    val voidReason: String,
    val updatedAt: String
)
