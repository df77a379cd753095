package org.galvivik.association

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.galvivik.association.stubs.AssociationApiStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): the API stand-in with the sample routes, the app's
 * base URL setting pointed at it, MainActivity started under Robolectric, and a picture of its screen written
 * to target/app-start.png. The requests the app sent are logged to target/stand-in-requests.jsonl.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppPreview {
    @Test
    fun start() {
        val root = File(System.getProperty("user.dir"), "../..").canonicalFile
        val target = File(root, "target").apply { mkdirs() }
        AssociationApiStandIn.start(File(root, "stubs/routes/sample.json"), log = File(target, "stand-in-requests.jsonl")).use { api ->
            System.setProperty("association.apiBaseUrl", api.baseUrl)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(activity.mainLooper).idle()
            val view = activity.window.decorView
            val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
            val file = File(target, "app-start.png")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("App started against the API stand-in at ${api.baseUrl}; screen written to $file")
        }
    }
}
