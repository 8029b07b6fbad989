/*
 * Home tab. One effect loads the first page of movies and the channel list while a spinner shows;
 * then a column of rows appears, with the movie rows only when movies are enabled and the channel
 * row only when live TV is. Taps go through navController, while logout clears the stack on
 * rootNavController.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.taltaria.app.R
import com.taltaria.app.data.ConfigHolder
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.Channel
import com.taltaria.app.data.model.Movie
import com.taltaria.app.data.repository.AuthRepository
import com.taltaria.app.data.repository.ChannelRepository
import com.taltaria.app.ui.components.HorizontalRow
import com.taltaria.app.ui.components.LoadingIndicator
import com.taltaria.app.ui.components.SectionHeader
import com.taltaria.app.ui.navigation.Screen
import com.taltaria.app.ui.navigation.openAlone
import com.taltaria.app.util.Constants

/**
 * Rows of the first ten movies, New Releases (movies 11-20) and Live TV Channels; a row whose
 * feature the config disables is dropped. The top bar opens Favorites and logs out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavHostController, rootNavController: NavHostController, tokenStore: TokenStore) {
    // Read on each composition; its flags decide both what the effect loads and which rows are
    // drawn.
    val config = ConfigHolder.get()
    val movies = remember { mutableStateOf<List<Movie>>(emptyList()) }
    val channels = remember { mutableStateOf<List<Channel>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }

    LaunchedEffect(Unit) {
        if (config.app_enable_movies) {
            // A failed request is swallowed and leaves the list empty; the first page starts at
            // offset 0 with PAGE_SIZE_MOVIES items.
            runCatching { movies.value = RetrofitClient.api.getMovies(0, Constants.PAGE_SIZE_MOVIES).movies }
        }
        // Runs after the movie request finishes, not alongside it; a failure leaves the channel
        // list empty.
        if (config.app_enable_live_tv) ChannelRepository().getAllChannels().onSuccess { channels.value = it }
        // Cleared whether or not either request succeeded, so errors show as empty rows, not as a
        // message.
        loading = false
    }

    Column {
        TopAppBar(
            title = { Text(stringResource(R.string.app_name)) },
            actions = {
                IconButton(onClick = { navController.navigate(Screen.Favorites.route) }) {
                    Icon(Icons.Default.Favorite, contentDescription = stringResource(R.string.favorites))
                }
                IconButton(onClick = {
                    AuthRepository(tokenStore).logout()
                    rootNavController.openAlone("login")
                }) {
                    Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = stringResource(R.string.logout))
                }
            },
            // The scaffold around this screen already pads for the status bar.
            windowInsets = WindowInsets(0),
        )
        if (loading) {
            LoadingIndicator()
            // Ends the Column's content early, so the list is not drawn while loading.
            return@Column
        }
        LazyColumn {
            if (config.app_enable_movies) {
                item {
                    SectionHeader(title = "Popular")
                    // Takes only the first ten loaded movies, and MovieItem(navController)
                    // supplies the cell for each one.
                    HorizontalRow(items = movies.value.take(10), key = { it.id }, content = MovieItem(navController))
                }
                // Gets the state holder itself rather than its current value.
                item(content = MoviesItem(movies, navController))
            }
            if (config.app_enable_live_tv) item(content = LiveTvItem(channels, navController))
        }
    }
}
