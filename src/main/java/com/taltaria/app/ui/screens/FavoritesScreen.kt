/*
 * Loads the user's favorite movies from the API once and shows one of three states: a loading
 * indicator while the request runs, a centered message when nothing came back, or a grid of movie
 * cards. Tapping a card navigates to the player route for that movie's id.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.model.Movie
import com.taltaria.app.ui.components.LoadingIndicator
import com.taltaria.app.ui.components.MovieCard
import com.taltaria.app.ui.theme.Background
import com.taltaria.app.ui.theme.TextMuted

@Composable
fun FavoritesScreen(navController: NavController) {
    var favorites by remember { mutableStateOf<List<Movie>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }

    // The Unit key runs the fetch once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            val resp = RetrofitClient.api.getFavorites()
            favorites = resp.contents
        } catch (_: Exception) {
            // On failure the list stays empty
        }
        // Set after either success or a caught failure, so a failed request ends on the empty
        // message instead of loading forever.
        loading = false
    }

    if (loading) {
        LoadingIndicator()
        return
    }

    if (favorites.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize().background(Background), contentAlignment = Alignment.Center) {
            Text("No favorites yet", color = TextMuted, style = MaterialTheme.typography.bodyLarge)
        }
        return
    }

    // Adaptive(150.dp) fits as many columns as keep each at least 150dp wide; a 360dp screen minus
    // 24dp padding leaves 336dp, giving 2 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(150.dp),
        modifier = Modifier.fillMaxSize().background(Background).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Ids must be unique, since the lazy grid rejects duplicate keys.
        items(favorites, key = { it.id }) { movie ->
            MovieCard(movie) { navController.navigate("player/${movie.id}") }
        }
    }
}
