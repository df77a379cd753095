package org.galvivik.association.core

data class MemberSocketTicket(
    val ticket: String,
    val expiresAt: String,
)
