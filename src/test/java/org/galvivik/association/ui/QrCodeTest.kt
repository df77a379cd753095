/*
 * Round-trips createQrCode through the ZXing decoder. The 240-pixel image's pixels are read into
 * ARGB ints and decoded with a UTF-8 hint, so the Chinese name in the query survives. NATIVE
 * graphics mode makes Robolectric render real pixels, and blank text yields no image.
 */
package org.galvivik.association.ui

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeTest {
    @Test
    fun q1QrCodeDecodesBackToItsText() {
        val text = "association://member-card/m-1001?name=王建国"
        val image = createQrCode(text, 240)!!
        val pixels = IntArray(image.width * image.height).also { image.readPixels(it) }
        val source = RGBLuminanceSource(image.width, image.height, pixels)
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.CHARACTER_SET to "UTF-8"))
        assertEquals(240, image.width)
        assertEquals(text, result.text)
        assertNull(createQrCode(" "))
    }
}
