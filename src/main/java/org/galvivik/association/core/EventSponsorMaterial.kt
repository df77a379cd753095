/*
 * Immutable record of one file attached to a sponsor placement, matched through placementId.
 */
package org.galvivik.association.core

data class EventSponsorMaterial(
    val id: String,
    val placementId: String,
    val materialType: String,
    val fileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val url: String,
    val uploadedByName: String,
    val createdAt: String
)
