/*
 * Holds a supplier's name, category, region and status together with its owning member's and
 * chapter's identifiers and names.
 */
package org.galvivik.association.core

data class CommerceSupplierSummary(
    val id: String,
    val memberId: String,
    val memberName: String,
    val chapterCode: String,
    val chapterName: String,
    val name: String,
    val category: String,
    val region: String,
    val status: String,
)
