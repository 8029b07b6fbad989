/*
 * Handles a pick of one track in a track group: it saves the track's language as the audio or
 * subtitle preference, then forces the player to play that track.
 */
package com.taltaria.app.ui.screens

import android.content.SharedPreferences
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer

internal class AudioSubtitleTrackSelected(private val prefs: SharedPreferences, private val exoPlayer: ExoPlayer) : Function2<TrackGroup, Int, Unit> {
    override fun invoke(group: TrackGroup, trackIndex: Int) {
        val format = group.getFormat(trackIndex)
        // The language can be null, and putString with a null value removes the saved preference.
        val lang = format.language
        // Only audio and text tracks save a preference.
        if (group.type == C.TRACK_TYPE_AUDIO) {
            this.prefs.edit().putString("pref_audio_lang", lang).apply()
        } else if (group.type == C.TRACK_TYPE_TEXT) {
            this.prefs.edit().putString("pref_subtitle_lang", lang).apply()
        }
        // An override set for a type replaces any earlier override of that type, so a new pick
        // supersedes the previous one.
        this.exoPlayer.trackSelectionParameters = this.exoPlayer.trackSelectionParameters.buildUpon().setOverrideForType(TrackSelectionOverride(group, trackIndex)).build()
    }
}
