package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

/**
 * Pops the current player entry, so the next episode replaces it instead of stacking.
 */
object PlayerScreenNextEpisodeNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo("player/{id}?type={type}&seriesName={seriesName}", PlayerScreenPopUpToInclusive23)
    }
}
