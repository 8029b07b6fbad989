/*
 * Removes the player route and everything above it from the back stack.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

private val PopUpToPlayerOptions9 = { navigate: NavOptionsBuilder ->
    navigate.popUpTo("player/{id}?type={type}") { inclusive = true }
}
