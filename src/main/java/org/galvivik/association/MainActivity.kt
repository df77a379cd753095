/*
 * Android entry activity that, on creation, turns on edge-to-edge drawing and then hosts the
 * Compose UI, with AssociationApp wrapped in AssociationTheme.
 */
package org.galvivik.association

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import org.galvivik.association.ui.AssociationApp
import org.galvivik.association.ui.AssociationTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the composed content is laid out for the edge-to-edge window.
        enableEdgeToEdge()
        setContent {
            AssociationTheme {
                AssociationApp()
            }
        }
    }
}
