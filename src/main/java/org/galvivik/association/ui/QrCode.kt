/*
 * Turns a string into a square QR code image for Compose. ZXing encodes it into a bit matrix, and
 * each module is copied into an ARGB pixel array. Returns null for blank content or any failure.
 */
package org.galvivik.association.ui

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

fun createQrCode(content: String, size: Int = 640): ImageBitmap? {
    if (content.isBlank()) return null
    // Exceptions from encoding or bitmap creation, such as content too long for level M, become
    // null through getOrNull.
    return runCatching {
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.MARGIN to 1,
            ),
        )
        // Row-major ARGB pixels: dark modules on a white background.
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                // Index is y*size+x, so with size 640, point (3,2) lands at 1283.
                pixels[y * size + x] = if (matrix.get(x, y)) 0xFF19070A.toInt() else 0xFFFFFFFF.toInt()
            }
        }
        Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).asImageBitmap()
    }.getOrNull()
}
