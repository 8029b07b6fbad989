/*
 * Applies a picked speed by first recording it in UI state and then setting it on the player.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer

internal class PlaybackSpeedChanged(private val exoPlayer: ExoPlayer, private val playbackSpeedState: MutableFloatState) : Function1<Float, Unit> {
    override fun invoke(speed: Float) {
        setPlaybackSpeed(this.playbackSpeedState, speed)
        this.exoPlayer.setPlaybackSpeed(speed)
    }
}
