/*
 * Records one component's provider, mode and readiness flag, with a free-text note.
 */
package org.galvivik.association.core

data class IntegrationStatus(
    val component: String,
    val provider: String,
    val mode: String,
    val ready: Boolean,
    val note: String,
)
