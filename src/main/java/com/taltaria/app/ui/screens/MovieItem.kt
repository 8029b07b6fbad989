/*
 * Supplies the card content for movie rows, where a tap opens that movie's player.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.taltaria.app.data.model.Movie
import com.taltaria.app.ui.components.MovieCard

/**
 * Movie id 7 navigates to "player/7", with no type query.
 */
internal fun MovieItem(navController: NavController) = @Composable { movie: Movie ->
    MovieCard(movie = movie, onClick = { navController.navigate("player/${movie.id}") })
}
