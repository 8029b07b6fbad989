/*
 * Pop-up setting that keeps the target destination on the back stack.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToExclusiveBuilder : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = false
    }
}
