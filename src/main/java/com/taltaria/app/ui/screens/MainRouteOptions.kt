package com.taltaria.app.ui.screens

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.functions.Function1

internal object MainRouteOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // Clears everything above main, keeping main beneath the new route.
        navOptionsBuilder.popUpTo("main", PopUpToExclusiveBuilder)
    }
}
