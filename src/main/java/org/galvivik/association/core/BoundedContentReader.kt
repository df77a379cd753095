/*
 * Reads a content URI fully into memory under a byte cap. It returns null when the provider's
 * reported length already exceeds the cap or no stream opens, and throws once the streamed bytes
 * pass the cap.
 */
package org.galvivik.association.core

import android.content.ContentResolver
import android.net.Uri

import java.io.ByteArrayOutputStream
import java.io.InputStream

fun readContentBytes(
    resolver: ContentResolver,
    uri: Uri,
    maxBytes: Int,
): ByteArray? {
    require(maxBytes > 0)
    // Skip reading when the provider already reports a length above the limit.
    resolver.openAssetFileDescriptor(uri, "r")?.use { descriptor ->
        if (descriptor.length > maxBytes) {
            return null
        }
    }
    return resolver.openInputStream(uri)?.use { it.readBoundedBytes(maxBytes) }
}

fun InputStream.readBoundedBytes(maxBytes: Int): ByteArray {
    require(maxBytes > 0)
    // The initial capacity is capped at 32768, so small limits don't allocate a full-sized buffer.
    val output = ByteArrayOutputStream(minOf(maxBytes, 32768))
    val buffer = ByteArray(32768)
    var total = 0
    while (true) {
        val count = read(buffer)
        if (count < 0) {
            break
        }
        if (count == 0) {
            continue
        }
        // This check runs before writing, so total never exceeds maxBytes, and the subtraction
        // avoids overflowing total + count; e.g. max 10, total 8, count 3 throws.
        if (count > maxBytes - total) {
            throw IllegalArgumentException("file exceeds the allowed size")
        }
        output.write(buffer, 0, count)
        total += count
    }
    return output.toByteArray()
}
