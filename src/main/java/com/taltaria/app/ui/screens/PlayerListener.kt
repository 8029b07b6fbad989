/*
 * Mirrors ExoPlayer events into Compose state that the player screen reads: the playing flag,
 * duration, current tracks, error text and the next-episode overlay. Errors trigger an automatic
 * re-prepare, and a later successful start clears the retry count and the error text.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.taltaria.app.data.model.Movie

class PlayerListener(
    private val isPlaying: MutableState<Boolean>,
    private val showNextEpisodeOverlay: MutableState<Boolean>,
    private val retryCount: MutableIntState,
    private val errorLabel: MutableState<String?>,
    private val exoPlayer: ExoPlayer,
    private val duration: MutableLongState,
    private val nextEpisode: MutableState<Movie?>,
    private val currentTracks: MutableState<Tracks>,
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying.value = playing
        // Playback actually starting shows that recovery worked, so the overlay hides and the
        // retry budget refills.
        if (playing) {
            showNextEpisodeOverlay.value = false
            retryCount.intValue = 0
            errorLabel.value = null
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> duration.longValue = exoPlayer.duration
            // The overlay appears at the end only when a next episode is known.
            Player.STATE_ENDED -> if (nextEpisode.value != null) {
                showNextEpisodeOverlay.value = true
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        currentTracks.value = tracks
    }

    // Retries playback up to three times before showing a final error.
    override fun onPlayerError(error: PlaybackException) {
        // The first error takes the count from 0 to 1 and shows "(1/3)". The fourth error finds 3,
        // leaves the count there and shows the final message.
        if (retryCount.intValue < 3) {
            retryCount.intValue = retryCount.intValue + 1
            errorLabel.value = "Connection lost. Retrying (${retryCount.intValue}/3)..."
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            errorLabel.value = "Playback error. Please try again later."
        }
    }
}
