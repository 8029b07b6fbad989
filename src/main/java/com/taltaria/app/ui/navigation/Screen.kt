/*
 * Defines the fixed set of top-level destinations as singleton subclasses of a sealed class, so a
 * `when` over them can be exhaustive. Each destination pairs a route string with a display label
 * and an icon.
 */
package com.taltaria.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Tv
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Direct subclasses must live in this package and module because the class is sealed. Each object
 * fixes its route, label and icon at construction.
 */
sealed class Screen(
    val route: String,
    val label: String,
    val icon: ImageVector,
) {
    data object Home : Screen("home", "Home", Icons.Default.Home)
    data object Live : Screen("live", "Live TV", Icons.Default.LiveTv)
    data object Movies : Screen("movies", "Movies", Icons.Default.Movie)
    data object Series : Screen("series", "Series", Icons.Default.Tv)
    data object Favorites : Screen("favorites", "Favorites", Icons.Default.Favorite)
    data object Search : Screen("search", "Search", Icons.Default.Search)
}
