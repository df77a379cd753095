/*
 * Holds a picked file's name, content type and raw bytes; equality compares data by reference.
 */
package org.galvivik.association.ui

private data class EnterprisePickedFile(
    val fileName: String,
    val contentType: String,
    val data: ByteArray,
)
