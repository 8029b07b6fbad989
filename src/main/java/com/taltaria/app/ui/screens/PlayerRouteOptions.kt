/*
 * Navigation options that pop up to and including the player route, so the new player entry
 * replaces it.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

internal object PlayerRouteOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("player/{id}?type={type}&seriesName={seriesName}", PopUpToInclusiveBuilder)
    }
}
