package com.taltaria.app.ui.screens

import androidx.navigation.PopUpToBuilder

/**
 * Makes popUpTo also remove the matched destination, not just those above it.
 */
object PlayerScreenPopUpToInclusive23 : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
