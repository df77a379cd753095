/*
 * Immutable record of an SMS login challenge: masked phone, message id, provider and timing in
 * seconds.
 */
package org.galvivik.association.core

data class SMSLoginChallenge(
    val maskedPhone: String,
    val messageId: String,
    val provider: String,
    val expiresInSeconds: Int,
    val resendAfterSeconds: Int,
    val developmentCode: String,
)
