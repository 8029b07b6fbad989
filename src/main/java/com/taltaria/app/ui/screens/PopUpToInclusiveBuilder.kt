/*
 * Pop-up setting that also removes the target destination from the back stack.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveBuilder : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
