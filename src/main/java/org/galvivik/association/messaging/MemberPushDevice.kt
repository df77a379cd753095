/*
 * The device record the push API returns after a token is registered.
 */
package org.galvivik.association.messaging

data class MemberPushDevice(
    val id: String,
    val memberId: String,
    val platform: String,
    val deviceName: String,
    val status: String,
)
