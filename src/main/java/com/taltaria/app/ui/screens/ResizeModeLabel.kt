/*
 * Draws the current resize mode's label as bold white text. Reading resizeMode.intValue during
 * composition makes the label redraw whenever that state changes.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the state itself rather than its value, so the label follows later changes.
 */
internal class ResizeModeLabel(
    private val resizeMode: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        Text(getResizeModeLabel(resizeMode.intValue), modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
