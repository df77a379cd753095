/*
 * Bundles one member with chapter scope, summary counts, role scopes, events and notifications as
 * read-only values.
 */
package org.galvivik.association.core

data class MobileHome(
    val member: AssociationMember,
    val scopeChapterCode: String,
    val scopeChapterName: String,
    val summary: MobileHomeSummary,
    val roles: List<MobileRoleScope>,
    val events: List<HomeEvent>,
    val notifications: List<MemberNotification>,
)
