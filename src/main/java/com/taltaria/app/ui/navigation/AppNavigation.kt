/*
 * Sets up the app's two navigation levels. AppNavigation wraps a root NavHost, starting at
 * "config_loading", in a theme whose primary colour is parsed from ConfigHolder. MainScaffold runs
 * a second NavHost with its own controller and a bottom bar listing Home plus each feature the
 * config enables. Routes starting with "player" hide that bar and drop the scaffold padding.
 */
package com.taltaria.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.taltaria.app.data.ConfigHolder
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.ui.theme.Primary
import com.taltaria.app.ui.theme.TaltariaTheme

@Composable
fun AppNavigation(tokenStore: TokenStore) {
    // Root back stack. MainScaffold keeps its own inner controller and hands this one on to
    // mainScaffoldNavGraph, so there are two separate back stacks.
    val rootNavController = rememberNavController()

    // Parse primary color from config
    val primaryColor = remember {
        // remember has no key, so the colour is parsed once; a config change after the first
        // composition does not recolour the theme.
        parseColor(ConfigHolder.get().app_primary_color)
    }

    TaltariaTheme(primaryColor = primaryColor) {
        NavHost(navController = rootNavController, startDestination = "config_loading") {
            appNavGraph(rootNavController, tokenStore)
        }
    }
}

@Composable
fun MainScaffold(
    tokenStore: TokenStore,
    rootNavController: NavHostController,
) {
    // Inner controller: bottom-bar items and the nested graph navigate on this stack, not on the
    // root one.
    val navController = rememberNavController()
    // Read on every recomposition, but navItems below is remembered without a key, so feature
    // flags are taken from the first read only.
    val config = ConfigHolder.get()

    // Bottom nav items — only show enabled features
    val navItems = remember {
        // Disabled features become null and are dropped; with only movies and search enabled the
        // bar shows Home, Movies, Search.
        listOfNotNull(
            Screen.Home,
            if (config.app_enable_movies) Screen.Movies else null,
            if (config.app_enable_series) Screen.Series else null,
            if (config.app_enable_live_tv) Screen.Live else null,
            if (config.app_enable_search) Screen.Search else null,
        )
    }

    Scaffold(
        bottomBar = {
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            val currentRoute = navBackStackEntry?.destination?.route
            // Hide bottom bar in player context
            val isPlayerRoute = currentRoute?.startsWith("player") == true
            if (navItems.isNotEmpty() && !isPlayerRoute) {
                // A null route, before the first destination resolves, counts as non-player, so
                // the bar still shows; a route such as "player/42" hides it.
                NavigationBar(
                    containerColor = MaterialTheme.colorScheme.surface,
                ) {
                    navItems.forEach { screen ->
                        navigationBarItems(screen, currentRoute, navController)
                    }
                }
            }
        }
    ) { innerPadding ->
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentRoute = navBackStackEntry?.destination?.route
        // Same check as the bottom bar, so the player gets zero padding and can fill the space the
        // bar would take.
        val isPlayerRoute = currentRoute?.startsWith("player") == true

        NavHost(
            navController = navController,
            startDestination = Screen.Home.route,
            modifier = Modifier.padding(
                if (isPlayerRoute) PaddingValues(0.dp) else innerPadding
            ),
        ) {
            mainScaffoldNavGraph(navController, config, rootNavController, tokenStore)
        }
    }
}

// ── Feature-disabled screen ─────────────────────────────────────────────────────

@Composable
fun FeatureDisabledScreen(feature: String) {
    // Fills the screen and centres the message on the theme background.
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "$feature is currently disabled",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

// Falls back to a fixed red when the configured hex string cannot be parsed
private fun parseColor(hex: String): Color =
    try {
        // android.graphics.Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
        // throws on anything else, which the catch turns into Primary.
        Color(android.graphics.Color.parseColor(hex))
    } catch (e: Exception) {
        Primary
    }
