/*
 * Undoes a player screen's setup when its Compose effect leaves. It detaches the lifecycle
 * observer, releases the ExoPlayer, and then hands the screen orientation back to the system.
 */
package com.taltaria.app.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer,
    private val activity: Activity?,
) : DisposableEffectResult {
    override fun dispose() {
        // Removing the observer first means no later lifecycle event reaches it once the player
        // below has been released.
        lifecycleOwner.lifecycle.removeObserver(observer)
        exoPlayer.release()
        // A null activity skips only the orientation reset.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
