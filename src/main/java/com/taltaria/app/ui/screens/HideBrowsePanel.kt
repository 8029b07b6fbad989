/*
 * Closes the browse panel by writing false to its shared visibility state through
 * setBrowsePanelVisible.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableState

internal class HideBrowsePanel(private val isBrowsePanelVisibleState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        setBrowsePanelVisible(this.isBrowsePanelVisibleState, false)
    }
}
