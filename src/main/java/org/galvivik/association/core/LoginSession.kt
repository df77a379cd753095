/*
 * Immutable data pairing a token string with an AssociationMember value.
 */
package org.galvivik.association.core

data class LoginSession(
    val token: String,
    val member: AssociationMember,
)
