/*
 * Bundles a chosen media file's name, MIME type, duration in seconds and bytes.
 */
package org.galvivik.association.ui

private data class SelectedDialectMedia(
    val fileName: String,
    val mimeType: String,
    val durationSeconds: Int,
    val data: ByteArray,
)
