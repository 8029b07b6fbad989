/*
 * A no-argument click action that reports the captured episode's id with the fixed type tag
 * "movie".
 */
package com.taltaria.app.ui.screens

import com.taltaria.app.data.model.Movie

internal class EpisodeSelectAction(
    @JvmField
    val onContentSelected: (String, String) -> Unit,
    @JvmField
    val episode: Movie
) : Function0<Unit> {
    override fun invoke(): Unit {
        onContentSelected(episode.id, "movie")
    }
}
