/*
 * Pops through the player route with the inclusive option object. popUpTo matches by route
 * pattern, so this string must equal the route the player was declared with.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

/**
 * Pops the current player entry so that a new player replaces it.
 */
object PlayerScreenNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("player/{id}?type={type}", PlayerScreenPopUpToInclusive)
    }
}
