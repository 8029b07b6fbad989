/*
 * Leaves playback by stopping and releasing the player, then navigating to the route with
 * everything above "main" popped.
 */
package com.taltaria.app.ui.screens

import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController

internal class NavigateAndStopPlayer(private val exoPlayer: ExoPlayer, private val navController: NavController) : Function1<String, Unit> {
    override fun invoke(route: String) {
        this.exoPlayer.stop()
        this.exoPlayer.release()
        this.navController.navigate(route, MainRouteOptions)
    }
}
