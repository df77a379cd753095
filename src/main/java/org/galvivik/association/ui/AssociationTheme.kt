/*
 * Wraps Compose content in Material 3 with one fixed light color scheme, so all themed screens
 * share these colors; roles left unset keep lightColorScheme defaults.
 */
package org.galvivik.association.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val AssociationColors = lightColorScheme(
    primary = Color(0xFFD80B13),
    onPrimary = Color.White,
    secondary = Color(0xFF0056B8),
    background = Color(0xFFFFF8F8),
    surface = Color.White,
    onSurface = Color(0xFF260E12),
)

@Composable
fun AssociationTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = AssociationColors,
        content = content,
    )
}
