/*
 * Pairs a category with its reason text; AccountPrivacyCenter holds these in retentionNotices.
 */
package org.galvivik.association.core

data class AccountRetentionNotice(
    val category: String,
    val reason: String,
)
