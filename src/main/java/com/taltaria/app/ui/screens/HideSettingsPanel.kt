/*
 * Closes the settings panel by writing false to its shared visibility state through
 * setSettingsPanelVisible.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableState

internal class HideSettingsPanel(private val isSettingsPanelVisibleState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        setSettingsPanelVisible(this.isSettingsPanelVisibleState, false)
    }
}
