/*
 * Pops the back stack through the player route, inclusive, before navigating.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

private val PopUpToPlayerOptions7 = { navigate: NavOptionsBuilder ->
    navigate.popUpTo("player/{id}?type={type}") { inclusive = true }
}
