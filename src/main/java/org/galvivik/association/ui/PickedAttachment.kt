/*
 * Holds an attachment's name, content type and raw bytes; data equality is by reference.
 */
package org.galvivik.association.ui

private data class PickedAttachment(
    val fileName: String,
    val contentType: String,
    val data: ByteArray,
)
