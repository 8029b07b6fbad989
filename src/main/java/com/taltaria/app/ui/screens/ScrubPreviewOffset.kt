/*
 * Turns scrub progress into the horizontal pixel offset of a 160 dp wide preview, clamped so it
 * stays inside the container; for example, progress 0.5 with a 400 dp container at density 1 gives
 * 0.5 × 240 = 120 px.
 */
package com.taltaria.app.ui.screens

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

internal class ScrubPreviewOffset(
    private val progress: Float,
    private val containerWidth: Dp,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val previewWidth = 160.dp
        val x = (progress * (density.run {
            containerWidth.toPx() - previewWidth.toPx()
        })).coerceIn(0f, density.run {
            containerWidth.toPx() - previewWidth.toPx()
        })
        return IntOffset(x.toInt(), 0)
    }
}
