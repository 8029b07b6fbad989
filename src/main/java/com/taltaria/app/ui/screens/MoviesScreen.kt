/*
 * Movies tab: a grid of movie cards paged from the server, PAGE_SIZE_MOVIES at a time.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.taltaria.app.R
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.util.Constants

@Composable
fun MoviesScreen(navController: NavController) {
    // The next offset is kept only while hasMore is true; otherwise null ends the paging.
    PagedGrid(
        emptyText = R.string.no_movies,
        key = { it.id },
        load = { offset ->
            val page = RetrofitClient.api.getMovies(offset, Constants.PAGE_SIZE_MOVIES)
            page.movies to page.nextOffset.takeIf { page.hasMore }
        },
        cell = MovieItem(navController),
    )
}
