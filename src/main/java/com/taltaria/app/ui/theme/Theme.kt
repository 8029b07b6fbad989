/*
 * Wraps content in a Material 3 dark theme built from the shared color constants, and lets the
 * caller replace only the primary color.
 */
package com.taltaria.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val DarkColorScheme = darkColorScheme(
    primary = Primary,
    onPrimary = OnPrimary,
    secondary = TextSecondary,
    background = Background,
    onBackground = OnBackground,
    surface = Surface,
    onSurface = OnSurface,
    surfaceVariant = SurfaceVariant,
)

@Composable
fun TaltariaTheme(
    primaryColor: Color = Primary,
    content: @Composable () -> Unit,
) {
    // The scheme is rebuilt on each call with the given primary, and every other role stays fixed.
    // With the default argument it holds the same values as DarkColorScheme.
    val colorScheme = darkColorScheme(
        primary = primaryColor,
        onPrimary = OnPrimary,
        secondary = TextSecondary,
        background = Background,
        onBackground = OnBackground,
        surface = Surface,
        onSurface = OnSurface,
        surfaceVariant = SurfaceVariant,
    )

    MaterialTheme(
        colorScheme = colorScheme,
        content = content,
    )
}
