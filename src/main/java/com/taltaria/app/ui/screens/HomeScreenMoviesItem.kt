/*
 * Builds a home-screen lazy-list item with spacing, a "New Releases" header and a horizontal row
 * of movie cards whose taps come from MovieItem.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.taltaria.app.data.model.Movie
import com.taltaria.app.ui.components.HorizontalRow
import com.taltaria.app.ui.components.SectionHeader

/**
 * The slice is read from movies.value inside the lambda, so a new list recomposes the row; with 10
 * or fewer movies the row is empty, and with 15 it shows the last 5.
 */
internal fun MoviesItem(movies: MutableState<List<Movie>>, navController: NavController): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
    SectionHeader(title = "New Releases")
    HorizontalRow(
        // Movies 11 to 20 of the list
        items = movies.value.drop(10).take(10),
        key = { it.id },
        content = MovieItem(navController)
    )
}
