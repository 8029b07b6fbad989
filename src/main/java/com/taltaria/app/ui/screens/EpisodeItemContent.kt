/*
 * Renders one episode row by casting items[index] to Movie and passing its name, episode label (an
 * empty string if null), overview and poster to BrowseItem, with the row selected when its id
 * equals currentContentId.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.taltaria.app.data.model.Movie

class EpisodeItemContent(
    @JvmField
    val items: List<Any?>,
    @JvmField
    val currentContentId: String,
    @JvmField
    val onContentSelected: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val episode = items[index] as Movie
        // Reused across recompositions until the callback or the episode changes.
        val onClick = remember(onContentSelected, episode) {
            EpisodeSelectAction(onContentSelected, episode)
        }
        BrowseItem(
            episode.name,
            episode.episode ?: "",
            episode.overview,
            episode.poster,
            episode.id == currentContentId,
            onClick
        )
    }
}
