/*
 * Immutable value describing a file by key, name, content type, size and URL.
 */
package org.galvivik.association.core

data class AttachmentUpload(
    val key: String,
    val fileName: String,
    val contentType: String,
    val size: Long,
    val url: String,
)
