/*
 * Small pieces of the video player's overlays, drawn in white or gray on dark with red marking the
 * current choice, plus plain helpers for time text and resize modes. Each composable takes its
 * state and a callback and holds none itself, so the player screen owns selection and playback.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.ui.AspectRatioFrameLayout
import coil.compose.AsyncImage

/** One audio or subtitle row of the settings panel; the selected one is red with a check. */
@Composable
internal fun TrackItem(name: String, isSelected: Boolean, onClick: () -> Unit) {
    // The whole padded row takes the tap, not only the text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the name all the width the check icon leaves, which keeps the icon at
        // the right edge.
        Text(name, Modifier.weight(1f), color = if (isSelected) Color.Red else Color.White, fontSize = 14.sp)
        if (isSelected) Icon(Icons.Default.Check, contentDescription = null, tint = Color.Red)
    }
}

/** A row of the player's side lists (episodes, channels): poster, title, subtitle and overview. */
@Composable
fun BrowseItem(title: String, subtitle: String, overview: String?, poster: String?, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(if (isSelected) Color.White.copy(alpha = 0.15f) else Color.Transparent)
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 96×54dp thumbnail, which is 16:9, cropped to fill, with dark gray behind it.
        AsyncImage(poster, null, Modifier.size(width = 96.dp, height = 54.dp).background(Color.DarkGray), contentScale = ContentScale.Crop)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(title, color = if (isSelected) Color.Red else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // An empty subtitle is skipped rather than leaving a blank line, and a null overview
            // is skipped on the next line.
            if (subtitle.isNotEmpty()) Text(subtitle, color = Color.Gray, fontSize = 12.sp)
            overview?.let { Text(it, color = Color.Gray, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis) }
        }
    }
}

/**
 * Shows minutes as "N min", so 30 gives "30 min", centred with 8dp above and below.
 */
@Composable
internal fun sleepTimerLabel(mins: Int) {
    Text("$mins min", modifier = Modifier.padding(vertical = 8.dp), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
}

/** The speed section of the settings panel: one option per speed, the current one highlighted. */
@Composable
internal fun SettingsSpeedRow(currentSpeed: Float, onSpeedSelected: (Float) -> Unit) {
    Text("Playback Speed", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    Spacer(modifier = Modifier.height(8.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The highlight uses exact Float equality, so only a currentSpeed equal to one of these
        // six values shows as selected. weight(1f) makes the six options equal in width.
        listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f).forEach { speed ->
            Surface(
                color = if (speed == currentSpeed) Color.Red else Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.weight(1f),
                onClick = SpeedSelectAction(onSpeedSelected, speed),
            ) { SpeedLabel(speed)() }
        }
    }
    // Leaves 24dp before the section that follows.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * A function object that calls onSeasonChange with the index it was built with, so
 * SeasonTabClick(f, 2)() calls f(2).
 */
internal class SeasonTabClick(private val onSeasonChange: (Int) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() = onSeasonChange(index)
}

/** Milliseconds as "m:ss", or "h:mm:ss" from one hour on. */
fun formatTime(ms: Long): String {
    // Negative input counts as 0, and integer division drops the milliseconds: 3,725,999 ms is
    // 3725 s, shown as 1:02:05, and 59,999 ms shows as 0:59.
    val s = ms.coerceAtLeast(0) / 1000
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
}

fun getResizeModeLabel(mode: Int): String = when (mode) {
    // Any mode other than FILL or ZOOM, including FIT and the other AspectRatioFrameLayout modes,
    // is labelled Fit.
    AspectRatioFrameLayout.RESIZE_MODE_FILL -> "Stretch"
    AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> "Zoom"
    else -> "Fit"
}

/** Cycles fit, stretch (fill) and zoom. */
fun getNextResizeMode(mode: Int): Int = when (mode) {
    // Any mode outside the cycle, such as FIXED_WIDTH, goes back to FIT.
    AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FILL
    AspectRatioFrameLayout.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
}
