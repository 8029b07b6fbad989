// PLACEHOLDER (phone shell helper replaces this file)
package com.taltaria.app.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.AppConfig

internal fun NavGraphBuilder.appNavGraph(rootNavController: NavHostController, tokenStore: TokenStore) {}
@Composable internal fun RowScope.navigationBarItems(screen: Screen, currentRoute: String?, navController: NavHostController) {}
@Composable internal fun HomeContent(navController: NavHostController) {}
@Composable internal fun MoviesContent(config: AppConfig?, navController: NavHostController) {}
@Composable internal fun SeriesContent(config: AppConfig?, navController: NavHostController) {}
@Composable internal fun LiveContent(config: AppConfig?, navController: NavHostController) {}
@Composable internal fun SearchContent(config: AppConfig?, navController: NavHostController) {}
@Composable internal fun FavoritesContent(config: AppConfig?, navController: NavHostController) {}
@Composable internal fun PlayerContent(navController: NavHostController, rootNavController: NavHostController, tokenStore: TokenStore) {}
@Composable internal fun SeriesDetailContent(navController: NavHostController) {}
