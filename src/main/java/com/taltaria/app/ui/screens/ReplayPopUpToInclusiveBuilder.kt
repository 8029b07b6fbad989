/*
 * Pop-up setting for ReplayRouteOptions that also removes the target destination.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.PopUpToBuilder

internal object ReplayPopUpToInclusiveBuilder : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
