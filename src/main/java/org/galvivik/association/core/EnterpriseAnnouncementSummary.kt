/*
 * Read-only record of one announcement: tenant, title, body, publisher and creation time.
 */
package org.galvivik.association.core

data class EnterpriseAnnouncementSummary(
    val id: String,
    val tenantId: String,
    val title: String,
    val content: String,
    val publisher: String,
    val createdAt: String,
)
