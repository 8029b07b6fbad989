package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

// Hides the gesture indicator shortly after it appears
suspend fun clearGestureAfterDelay(
    showGestureIndicatorState: MutableState<GestureType?>
) {
    // Returns at once if no indicator is shown.
    if (readShowGestureIndicator(showGestureIndicatorState) != null) {
        delay(800)
        // Clears after 800 ms, whatever indicator is showing by then.
        setShowGestureIndicator(showGestureIndicatorState, null)
    }
}
