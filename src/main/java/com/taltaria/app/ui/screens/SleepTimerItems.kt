/*
 * Draws a sleep-timer picker: a caption, then a row of three equal buttons for 15, 30 and 60
 * minutes. The button matching currentSleepTimer is red, and a tap reports that button's minutes
 * through onSleepTimerSelected. Nothing here holds state, so the caller must pass the new value
 * back in to move the highlight.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SleepTimerItems(
    private val currentSleepTimer: Int,
    private val onSleepTimerSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text("Sleep Timer", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A currentSleepTimer outside these presets, such as 0 or 45, leaves every button
            // unhighlighted.
            listOf(15, 30, 60).forEach { mins ->
                val isSelected = mins == currentSleepTimer
                // Each Surface takes weight 1f, so the three buttons split the row width left
                // after the 8 dp gaps evenly.
                Surface(
                    color = if (isSelected) Color.Red else Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.weight(1f),
                    onClick = { onSleepTimerSelected(mins) }
                ) {
                    sleepTimerLabel(mins)
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
