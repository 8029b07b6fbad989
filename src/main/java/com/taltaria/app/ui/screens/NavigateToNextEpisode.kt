/*
 * Opens the player for the next episode held in state and replaces the current player entry on the
 * back stack. It does nothing when no next episode is set.
 */
package com.taltaria.app.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.taltaria.app.data.model.Movie

internal class NavigateToNextEpisode(private val nextEpisodeState: MutableState<Movie?>, private val seriesName: String?, private val navController: NavController, private val contentState: MutableState<Movie?>) : Function0<Unit> {
    override fun invoke() {
        val nextEp = readNextEpisode(this.nextEpisodeState)
        if (nextEp == null) {
            return
        }
        // Fall back to the series name of the content currently playing
        val sName = if (this.seriesName != null) this.seriesName else readContent(this.contentState)?.seriesName
        // The type is always movie here. For example, id 42 with series "My Show" gives
        // player/42?type=movie&seriesName=My%20Show, because Uri.encode escapes the space.
        if (sName != null) {
            "player/${nextEp.id}?type=movie&seriesName=${Uri.encode(sName)}"
        } else {
            "player/${nextEp.id}?type=movie"
        }.let { route ->
            this.navController.navigate(route, PlayerRouteOptions)
        }
    }
}
