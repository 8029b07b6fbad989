/*
 * Action for the up-next prompt. It hides the teaser, then navigates to the next episode's player
 * and keeps a series name in the route whenever one is known.
 */
package com.taltaria.app.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.taltaria.app.data.model.Movie

class PlayerScreenNextEpisodeAction(
    private val seriesName: String?,
    private val navController: NavController,
    private val showUpNextTeaserState: MutableState<Boolean>,
    private val contentState: MutableState<Movie?>,
    private val nextEpisodeState: MutableState<Movie?>
) : () -> Unit {
    override fun invoke() {
        setShowUpNextTeaser(showUpNextTeaserState, false)
        // A series name passed to the constructor wins over the loaded content's series name.
        val effectiveSeries = seriesName ?: readContent(contentState)?.seriesName
        // The !! operator throws if no next episode is set.
        val next = readNextEpisode(nextEpisodeState)!!
        if (effectiveSeries != null) {
            navController.navigate("player/${next.id}?type=movie&seriesName=${Uri.encode(effectiveSeries)}",
                PlayerScreenNextEpisodeNavigateOptions
            )
        } else {
            navController.navigate("player/${next.id}?type=movie",
                PlayerScreenNextEpisodeNavigateOptions
            )
        }
    }
}
