/*
 * Wires the navigation: the root graph's four destinations, a helper that clears the stack, the
 * bottom-bar tabs, and one entry composable per tab or detail route. Each entry checks a config
 * flag or reads the route's arguments before showing its screen. These entries draw through the
 * tab controller, and Home and Player also get rootNavController, which owns the root graph.
 */
package com.taltaria.app.ui.navigation

import android.os.Bundle
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.AppConfig
import com.taltaria.app.ui.screens.ConfigLoadingScreen
import com.taltaria.app.ui.screens.FavoritesScreen
import com.taltaria.app.ui.screens.HomeScreen
import com.taltaria.app.ui.screens.LiveTvScreen
import com.taltaria.app.ui.screens.LoginScreen
import com.taltaria.app.ui.screens.MoviesScreen
import com.taltaria.app.ui.screens.PlayerScreen
import com.taltaria.app.ui.screens.RegisterScreen
import com.taltaria.app.ui.screens.SearchScreen
import com.taltaria.app.ui.screens.SeriesDetailScreen
import com.taltaria.app.ui.screens.SeriesScreen

/** The root graph: the config check first, then login/register or the tabbed main scaffold. */
internal fun NavGraphBuilder.appNavGraph(rootNavController: NavHostController, tokenStore: TokenStore) {
    // Each route passes the root controller down, so these screens can replace the whole stack
    // with openAlone.
    composable("config_loading") { ConfigLoadingScreen(rootNavController, tokenStore) }
    composable("login") { LoginScreen(rootNavController, tokenStore) }
    composable("register") { RegisterScreen(rootNavController, tokenStore) }
    composable("main") { MainScaffold(tokenStore, rootNavController) }
}

/** Opens route with the whole back stack cleared, so Back cannot return to the screen left. */
internal fun NavHostController.openAlone(route: String) =
    navigate(route) { popUpTo(graph.id) { inclusive = true } }

/** One bottom-bar tab; switching tabs keeps one entry per tab and restores its saved state. */
@Composable
internal fun RowScope.navigationBarItems(screen: Screen, currentRoute: String?, navController: NavHostController) {
    NavigationBarItem(
        selected = currentRoute == screen.route,
        onClick = {
            navController.navigate(screen.route) {
                // Popping to the start destination with saveState keeps the stack at the start
                // plus the chosen tab and saves the popped tab's state. With start S, opening
                // Movies then Series leaves S and Series, with Movies' state saved.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                // Stops a second tap on the current tab from pushing a duplicate copy of it.
                launchSingleTop = true
                // Brings back the state saved when this tab was last popped, such as its scroll
                // position.
                restoreState = true
            }
        },
        icon = { Icon(screen.icon, contentDescription = null) },
        label = { Text(screen.label) },
    )
}

/** Shows content, or FeatureDisabledScreen when the config turns the feature off (a null flag counts as on). */
@Composable
private fun IfEnabled(enabled: Boolean?, screen: Screen, content: @Composable () -> Unit) =
    if (enabled == false) FeatureDisabledScreen(screen.label) else content()

/** Inside a NavHost destination the view-model store owner is its NavBackStackEntry, which holds the route's arguments. */
@Composable
private fun routeArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

/**
 * No config flag gates Home, and it is the one tab given rootNavController and tokenStore, which
 * it uses for logging out.
 */
@Composable
internal fun HomeContent(navController: NavHostController, rootNavController: NavHostController, tokenStore: TokenStore) =
    HomeScreen(navController, rootNavController, tokenStore)

/**
 * A null config makes the flag null, which IfEnabled treats as on, so Movies still shows.
 */
@Composable
internal fun MoviesContent(config: AppConfig?, navController: NavHostController) =
    IfEnabled(config?.app_enable_movies, Screen.Movies) { MoviesScreen(navController) }

/**
 * Same gate as Movies, keyed on app_enable_series; the disabled screen takes Screen.Series' label.
 */
@Composable
internal fun SeriesContent(config: AppConfig?, navController: NavHostController) =
    IfEnabled(config?.app_enable_series, Screen.Series) { SeriesScreen(navController) }

@Composable
internal fun LiveContent(config: AppConfig?, navController: NavHostController) =
    IfEnabled(config?.app_enable_live_tv, Screen.Live) { LiveTvScreen(navController) }

@Composable
internal fun SearchContent(config: AppConfig?, navController: NavHostController) =
    IfEnabled(config?.app_enable_search, Screen.Search) { SearchScreen(navController) }

@Composable
internal fun FavoritesContent(config: AppConfig?, navController: NavHostController) =
    IfEnabled(config?.app_enable_favorites, Screen.Favorites) { FavoritesScreen(navController) }

/** An empty seriesName (the route's default) is passed on as null. */
@Composable
internal fun PlayerContent(navController: NavHostController, rootNavController: NavHostController, tokenStore: TokenStore) {
    // Missing arguments fall back: no id gives an empty string and no type gives "movie". For
    // example, player/42?type=channel gives id 42, type channel and seriesName null. Outside a
    // destination every argument takes its default.
    val args = routeArguments()
    PlayerScreen(
        id = args?.getString("id").orEmpty(),
        type = args?.getString("type") ?: "movie",
        seriesName = args?.getString("seriesName")?.ifEmpty { null },
        navController = navController,
        rootNavController = rootNavController,
        tokenStore = tokenStore,
    )
}

/**
 * A missing name argument becomes an empty string rather than null.
 */
@Composable
internal fun SeriesDetailContent(navController: NavHostController) =
    SeriesDetailScreen(routeArguments()?.getString("name").orEmpty(), navController)
