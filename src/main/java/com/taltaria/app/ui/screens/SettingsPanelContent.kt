/*
 * Fills a LazyListScope with the player settings list: a speed row, the sleep timer content, then
 * an audio section and a subtitle section. Each track section has a bold header, then one row per
 * track in every group of that type, or a gray placeholder when no group matches. The callbacks
 * are passed unchanged to the row composables, so the caller handles what a selection does.
 * Because the class is a function type, an instance can be passed wherever a LazyListScope builder
 * lambda is expected.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks

internal class SettingsPanelContent(
    private val tracks: Tracks,
    private val currentSpeed: Float,
    private val onSpeedSelected: (Float) -> Unit,
    private val currentSleepTimer: Int,
    private val onSleepTimerSelected: (Int) -> Unit,
    private val onTrackSelected: (TrackGroup, Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Speed section
        scope.item {
            SettingsSpeedRow(
                currentSpeed = currentSpeed,
                onSpeedSelected = onSpeedSelected,
            )
        }

        // Sleep timer section
        scope.item {
            // SleepTimerItems is invoked with this single item's scope, so whatever it emits stays
            // inside this one list item instead of adding separate items.
            SleepTimerItems(
                currentSleepTimer = currentSleepTimer,
                onSleepTimerSelected = onSleepTimerSelected,
            ).invoke(this)
        }

        // Audio tracks
        scope.item {
            Text("Audio", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp, modifier = Modifier.padding(16.dp))
        }
        // Filtering by type keeps video and other track kinds out of this section, and group order
        // follows tracks.groups.
        val audioGroups = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
        if (audioGroups.isEmpty()) {
            scope.item {
                Text("No audio tracks", color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            }
        } else {
            for (group in audioGroups) {
                // Each group adds group.length rows, and index is the track's position inside that
                // group, which the row uses together with the group; for example, audio groups
                // holding 1 and 3 tracks give 4 rows.
                scope.items(group.length) { index ->
                    AudioTrackItem(
                        group = group,
                        onTrackSelected = onTrackSelected,
                    ).invoke(
                        this, index,
                    )
                }
            }
        }

        // Subtitles
        scope.item {
            Text("Subtitles", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp, modifier = Modifier.padding(16.dp))
        }
        val textGroups = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
        if (textGroups.isEmpty()) {
            scope.item {
                Text("No subtitle tracks", color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            }
        } else {
            for (group in textGroups) {
                scope.items(group.length) { index ->
                    SubtitleTrackItem(
                        group = group,
                        onTrackSelected = onTrackSelected,
                    ).invoke(
                        this, index,
                    )
                }
            }
        }
    }
}
