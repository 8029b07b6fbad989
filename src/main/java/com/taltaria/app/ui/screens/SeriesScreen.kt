/*
 * Lists series as a paged grid of poster cards, and a tapped card opens that series' detail route.
 */
package com.taltaria.app.ui.screens

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.taltaria.app.R
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.model.Movie
import com.taltaria.app.data.model.SeriesGroup
import com.taltaria.app.ui.components.MovieCard
import com.taltaria.app.util.Constants

@Composable
fun SeriesScreen(navController: NavController) {
    // Cells are keyed by series name, so names must be unique; the next offset is passed on only
    // while the page reports more, and null ends paging.
    PagedGrid(
        emptyText = R.string.no_series,
        key = { it.name },
        load = { offset ->
            val page = RetrofitClient.api.getSeries(offset, Constants.PAGE_SIZE_SERIES)
            page.series to page.nextOffset.takeIf { page.hasMore }
        },
        cell = { SeriesCard(it, navController) },
    )
}

/** A series shown as a MovieCard of its name and poster; a tap opens its detail. */
@Composable
internal fun SeriesCard(series: SeriesGroup, navController: NavController) =
    MovieCard(Movie(name = series.name, poster = series.poster)) {
        // The name is encoded because it becomes a path segment of the route.
        navController.navigate("series_detail/${Uri.encode(series.name)}")
    }
