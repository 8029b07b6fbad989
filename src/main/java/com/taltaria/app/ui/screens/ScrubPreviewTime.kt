/*
 * Renders the given position as text from formatTime, in 12 sp bold white type padded 8 dp
 * sideways and 2 dp vertically.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ScrubPreviewTime(position: Long) {
    Text(
        text = formatTime(position),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
