/*
 * Carries a picked file's name, content type and raw bytes; data equality is by reference.
 */
package org.galvivik.association.ui

internal data class PackagingPickedFile(
    val fileName: String,
    val contentType: String,
    val data: ByteArray,
)
