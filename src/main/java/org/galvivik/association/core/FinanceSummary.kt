/*
 * Immutable record of income totals, expense total, public entry count and balance, all Ints.
 */
package org.galvivik.association.core

data class FinanceSummary(
    val duesIncome: Int,
    val sponsorshipIncome: Int,
    val donationIncome: Int,
    val expenseTotal: Int,
    val publicEntries: Int,
    val balance: Int,
)
