/*
 * Builds navigation options that pop the back stack to the player route pattern, with
 * inclusiveness taken from PlayerScreenNextEpisodePopUpToInclusive.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

object PlayerScreenNextEpisodeNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("player/{id}?type={type}&seriesName={seriesName}", PlayerScreenNextEpisodePopUpToInclusive)
    }
}
