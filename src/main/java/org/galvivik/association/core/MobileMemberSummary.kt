/*
 * Immutable value holding one member's identity, chapter code and name, industry, company and
 * status.
 */
package org.galvivik.association.core

data class MobileMemberSummary(
    val id: String,
    val name: String,
    val chapterCode: String,
    val chapterName: String,
    val industry: String,
    val company: String,
    val status: String,
)
