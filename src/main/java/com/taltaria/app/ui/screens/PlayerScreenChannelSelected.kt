/*
 * Callback for choosing a channel. It first hides the mini guide, then navigates to that channel's
 * player route and applies the channel pop-up options to the back stack.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class PlayerScreenChannelSelected(
    private val navController: NavController,
    private val isMiniGuideVisibleState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(channelId: String) {
        setMiniGuideVisible(isMiniGuideVisibleState, false)
        navController.navigate("player/$channelId?type=channel",
            PlayerScreenChannelNavigateOptions
        )
    }
}
