/*
 * Fills a lazy list with the episodes of the season at selectedSeasonIndex, drawing each row
 * through EpisodeItemContent.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.taltaria.app.data.model.Season

internal class EpisodeListContent(
    @JvmField
    val seasons: List<Season>,
    @JvmField
    val selectedSeasonIndex: Int,
    @JvmField
    val currentContentId: String,
    @JvmField
    val onContentSelected: (String, String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        // An out-of-range season index gives an empty list rather than an exception.
        val episodes = seasons.getOrNull(selectedSeasonIndex)?.episodes ?: emptyList()
        val itemContent = EpisodeItemContent(episodes, currentContentId, onContentSelected)
        // No key is given, so rows are identified by their position.
        listScope.items(episodes.size, null, BrowseItemTypeLambda(BrowseNullContentType, episodes)) { index ->
            itemContent(this, index)
        }
    }
}
