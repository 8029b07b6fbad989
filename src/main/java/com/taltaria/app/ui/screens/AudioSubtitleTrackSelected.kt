package com.taltaria.app.ui.screens

import android.content.SharedPreferences
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer

internal class AudioSubtitleTrackSelected(private val prefs: SharedPreferences, private val exoPlayer: ExoPlayer) : Function2<TrackGroup, Int, Unit> {
    override fun invoke(group: TrackGroup, trackIndex: Int) {
        val format = group.getFormat(trackIndex)
        val lang = format.language
        // In Media3, type 1 is audio and 3 is text; other types save no preference.
        if (group.type == 1) {
            this.prefs.edit().putString("pref_audio_lang", lang).apply()
        } else if (group.type == 3) {
            this.prefs.edit().putString("pref_subtitle_lang", lang).apply()
        }
        // The override is per type, replacing any earlier pick for this group's type.
        this.exoPlayer.setTrackSelectionParameters(this.exoPlayer.getTrackSelectionParameters().buildUpon().setOverrideForType(TrackSelectionOverride(group, trackIndex)).build())
    }
}
