/*
 * Infinite-scroll grid used by the movie and channel tabs. One effect owns a loop that fetches a
 * page, appends it, then suspends until the user scrolls near the end. The state list and loading
 * flag it writes decide whether a spinner, the empty message or the grid is drawn.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltaria.app.ui.components.LoadingIndicator
import com.taltaria.app.ui.components.MessageScreen
import kotlinx.coroutines.flow.first

/**
 * A grid that loads its first page at once and each next one when its last cells come into view.
 * load gets an offset and returns that page with the next page's offset, or null after the last
 * page. A failed load ends paging: a failed first page shows emptyText.
 */
@Composable
internal fun <T> PagedGrid(
    emptyText: Int,
    key: (T) -> Any,
    load: suspend (offset: Int) -> Pair<List<T>, Int?>,
    cell: @Composable (T) -> Unit,
) {
    // A snapshot list, so each appended page recomposes the grid; the list only grows.
    val items = remember { mutableStateListOf<T>() }
    var loading by remember { mutableStateOf(true) }
    val gridState = rememberLazyGridState()

    LaunchedEffect(Unit) {
        // 0 is the first page's offset, and null is the stop signal.
        var next: Int? = 0
        while (next != null) {
            next = try {
                val (page, nextOffset) = load(next)
                items += page
                nextOffset
            } catch (_: Exception) {
                // A failure on any page stops the loop but keeps the items already shown.
                null
            }
            // Cleared after the first attempt, whether it succeeded or not.
            loading = false
            // Waits until the grid shows one of its last six cells.
            snapshotFlow { (gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= items.size - 6 }.first { it }
        }
    }

    when {
        loading -> LoadingIndicator()
        // Reached when loading is over and nothing arrived, whether the first page was empty or
        // failed.
        items.isEmpty() -> MessageScreen(stringResource(emptyText))
        else -> LazyVerticalGrid(
            columns = GridCells.Adaptive(110.dp),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(items, key = key) { cell(it) }
        }
    }
}
