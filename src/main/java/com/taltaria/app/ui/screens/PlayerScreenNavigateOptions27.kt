package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

/**
 * Pops the current player entry so that a new player replaces it.
 */
object PlayerScreenNavigateOptions27 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo("player/{id}?type={type}", PlayerScreenPopUpToInclusive27)
    }
}
