/*
 * Holds one after-sale request as an immutable value. Only action must be given; every other field
 * has a default, so a caller names just the fields it needs.
 */
package org.galvivik.association.core

data class MallAfterSaleAction(
    val action: String,
    val id: String = "",
    val subOrderId: String = "",
    val type: String = "refund_only",
    val reason: String = "",
    val evidenceNote: String = "",
    val includeShipping: Boolean = false,
    val items: List<MallAfterSaleItemDraft> = emptyList(),
    val approved: Boolean = false,
    val note: String = "",
    val carrier: String = "",
    val trackingNo: String = "",
    val returnContactName: String = "",
    val returnPhone: String = "",
    val returnAddress: String = "",
    val returnWindowDays: Int = 7,
    val decision: String = ""
)
