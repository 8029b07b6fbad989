/*
 * Tap handler that closes at most one open overlay per tap. It checks the browse panel, then
 * settings, then the mini guide, then the next-episode overlay. Only when none of these is open
 * does the tap toggle the player controls.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class PlayerScreenTapToToggle(
    private val isBrowsePanelVisibleState: MutableState<Boolean>,
    private val isSettingsPanelVisibleState: MutableState<Boolean>,
    private val isMiniGuideVisibleState: MutableState<Boolean>,
    private val showNextEpisodeOverlayState: MutableState<Boolean>,
    private val isControlsVisibleState: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // This order sets priority: if browse and settings are both open, the first tap closes
        // browse and a second tap closes settings.
        if (readBrowsePanelVisible(isBrowsePanelVisibleState)) {
            setBrowsePanelVisible(isBrowsePanelVisibleState, false)
        } else if (readSettingsPanelVisible(isSettingsPanelVisibleState)) {
            setSettingsPanelVisible(isSettingsPanelVisibleState, false)
        } else if (readMiniGuideVisible(isMiniGuideVisibleState)) {
            setMiniGuideVisible(isMiniGuideVisibleState, false)
        } else if (readShowNextEpisodeOverlay(showNextEpisodeOverlayState)) {
            setShowNextEpisodeOverlay(showNextEpisodeOverlayState, false)
        } else {
            setControlsVisible(isControlsVisibleState, !readControlsVisible(isControlsVisibleState))
        }
    }
}
