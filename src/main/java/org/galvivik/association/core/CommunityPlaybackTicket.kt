/*
 * Pairs a playback URL with its expiry time, both kept as strings.
 */
package org.galvivik.association.core

data class CommunityPlaybackTicket(
    val playbackUrl: String,
    val expiresAt: String,
)
