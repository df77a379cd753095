/*
 * Combines a member's privacy state: export and delete flags, blocker and retention-notice lists,
 * plus an optional latest request.
 */
package org.galvivik.association.core

data class AccountPrivacyCenter(
    val memberId: String,
    val exportAvailable: Boolean,
    val canDelete: Boolean,
    val blockers: List<AccountDeletionBlocker>,
    val retentionNotices: List<AccountRetentionNotice>,
    val latestRequest: AccountDeletionRequestState?,
)
