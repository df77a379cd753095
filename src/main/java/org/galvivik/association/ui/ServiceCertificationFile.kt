/*
 * Holds a certification file's name, content type and raw bytes for this file.
 */
package org.galvivik.association.ui

private data class ServiceCertificationFile(
    val fileName: String,
    val contentType: String,
    val data: ByteArray,
)
