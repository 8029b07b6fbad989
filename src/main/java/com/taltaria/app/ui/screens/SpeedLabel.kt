/*
 * Shows one playback speed as small, centred white text with an "x" suffix.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SpeedLabel(
    private val speed: Float,
) {
    @Composable
    operator fun invoke() {
        // The float's own text form is used, so 1.5f reads "1.5x" and 1f reads "1.0x".
        Text("${speed}x", modifier = Modifier.padding(vertical = 8.dp), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
    }
}
