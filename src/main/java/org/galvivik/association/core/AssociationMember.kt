/*
 * Immutable value holding a member's id, phone, name and chapter details.
 */
package org.galvivik.association.core

data class AssociationMember(
    val id: String,
    val phone: String,
    val name: String,
    val chapterCode: String,
    val chapterName: String,
)
