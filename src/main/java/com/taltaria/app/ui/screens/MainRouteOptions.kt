/*
 * Navigation options that pop the back stack back to "main" while keeping "main" itself.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder

internal object MainRouteOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("main", PopUpToExclusiveBuilder)
    }
}
