/*
 * Shows one subtitle track of a Media3 group as a selectable row; a tap passes the group's
 * TrackGroup and the track index to onTrackSelected.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import java.util.Locale

internal class SubtitleTrackItem(private val group: Tracks.Group, private val onTrackSelected: (TrackGroup, Int) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val format = group.getTrackFormat(index)
        val isSelected = group.isTrackSelected(index)
        // Tag "de" becomes "German"; a null language falls back to "Unknown Subtitle".
        val languageName = format.language?.let { Locale(it).getDisplayLanguage(Locale.US) }
        TrackItem(
            name = languageName ?: "Unknown Subtitle",
            isSelected = isSelected,
            onClick = { onTrackSelected(group.mediaTrackGroup, index) }
        )
    }
}
