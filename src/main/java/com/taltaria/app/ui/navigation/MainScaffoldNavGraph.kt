/*
 * Registers the destinations of a nested navigation graph: six tab screens keyed by Screen routes,
 * plus a player and a series detail screen. Each destination gets the inner navController; Home
 * and Player also get rootNavController and tokenStore, while most others get config, which may be
 * null.
 */
package com.taltaria.app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.AppConfig

internal fun NavGraphBuilder.mainScaffoldNavGraph(
    navController: NavHostController,
    config: AppConfig?,
    rootNavController: NavHostController,
    tokenStore: TokenStore,
) {
    composable(Screen.Home.route) { HomeContent(navController, rootNavController, tokenStore) }
    composable(Screen.Movies.route) { MoviesContent(config, navController) }
    composable(Screen.Series.route) { SeriesContent(config, navController) }
    composable(Screen.Live.route) { LiveContent(config, navController) }
    composable(Screen.Search.route) { SearchContent(config, navController) }
    composable(Screen.Favorites.route) { FavoritesContent(config, navController) }
    // Only id is a required path segment; a route such as "player/42" resolves type to "movie" and
    // seriesName to an empty string.
    composable(
        route = "player/{id}?type={type}&seriesName={seriesName}",
        arguments = listOf(
            navArgument("id") { type = NavType.StringType },
            navArgument("type") { type = NavType.StringType; defaultValue = "movie" },
            navArgument("seriesName") { type = NavType.StringType; defaultValue = "" },
        ),
    ) { PlayerContent(navController, rootNavController, tokenStore) }
    // The name argument is declared here but not handed to SeriesDetailContent, which receives
    // only navController.
    composable(
        route = "series_detail/{name}",
        arguments = listOf(navArgument("name") { type = NavType.StringType }),
    ) { SeriesDetailContent(navController) }
}
