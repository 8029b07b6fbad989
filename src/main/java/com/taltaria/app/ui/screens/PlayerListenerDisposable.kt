/*
 * Detaches the PlayerListener from the ExoPlayer when the effect leaves, so it stops writing into
 * state.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerListenerDisposable(private val exoPlayer: ExoPlayer, private val listener: PlayerListener) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
