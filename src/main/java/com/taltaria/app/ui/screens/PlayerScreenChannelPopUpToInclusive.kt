/*
 * A shared, stateless object that makes a popUpTo step inclusive, usable wherever a popUpTo
 * builder lambda is expected.
 */
package com.taltaria.app.ui.screens

import androidx.navigation.PopUpToBuilder

/**
 * Makes popUpTo also remove the matched destination, not just those above it.
 */
object PlayerScreenChannelPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
