/*
 * Groups dues plans, dues orders, a summary and ledger entries under one chapter scope.
 */
package org.galvivik.association.core

data class MobileFinanceCenter(
    val scopeChapterCode: String,
    val scopeChapterName: String,
    val plans: List<MemberDuesPlan>,
    val duesOrders: List<MemberDuesOrder>,
    val summary: FinanceSummary,
    val publicLedger: List<LedgerEntry>,
)
