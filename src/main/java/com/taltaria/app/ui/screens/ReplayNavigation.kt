/*
 * Opens a picked item in the player. It hides the browse panel, builds the route from the given id
 * and type, and replaces the current player entry on the back stack.
 */
package com.taltaria.app.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.taltaria.app.data.model.Movie

internal class ReplayNavigation(private val seriesName: String?, private val navController: NavController, private val isBrowsePanelVisibleState: MutableState<Boolean>, private val contentState: MutableState<Movie?>) : Function2<String, String, Unit> {
    override fun invoke(newId: String, newType: String) {
        setBrowsePanelVisible(this.isBrowsePanelVisibleState, false)
        // Fall back to the series name of the content currently playing
        val sName = if (this.seriesName != null) this.seriesName else readContent(this.contentState)?.seriesName
        // With no series name, the seriesName parameter is left out. Otherwise Uri.encode escapes
        // the name, so "A&B" becomes "A%26B" and cannot start another query parameter.
        if (sName != null) {
            "player/$newId?type=$newType&seriesName=${Uri.encode(sName)}"
        } else {
            "player/$newId?type=$newType"
        }.let { route ->
            this.navController.navigate(route, ReplayRouteOptions)
        }
    }
}
