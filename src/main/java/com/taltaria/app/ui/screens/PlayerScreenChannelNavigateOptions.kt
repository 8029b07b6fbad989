/*
 * Builds navigation options that pop the back stack to the player route pattern, with
 * inclusiveness taken from PlayerScreenChannelPopUpToInclusive.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

object PlayerScreenChannelNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("player/{id}?type={type}&seriesName={seriesName}", PlayerScreenChannelPopUpToInclusive)
    }
}
