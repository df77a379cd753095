/*
 * Combines a member's profile, card, optional verification and guarantee lists.
 */
package org.galvivik.association.core

/**
 * verification may be null, and canGuarantee is stored as given rather than computed from the
 * lists.
 */
data class MobileMemberCenter(
    val member: MemberProfile,
    val card: MemberCard,
    val verification: MemberVerification?,
    val guarantees: List<MemberGuarantee>,
    val guarantorCandidates: List<MobileMemberSummary>,
    val guaranteeTargets: List<MobileMemberSummary>,
    val canGuarantee: Boolean,
)
