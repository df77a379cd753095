/*
 * Holds the four string fields the upload response returns.
 */
package org.galvivik.association.location

data class CommunityLocationResult(
    val memberId: String,
    val regionLabel: String,
    val cellId: String,
    val privacy: String
)
