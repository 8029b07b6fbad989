/*
 * Turns a vertical drag on the player surface into a brightness change on the left half or a
 * volume change on the right half. Each call consumes the pointer change and sets the gesture
 * indicator to the value that moved.
 */
package com.taltaria.app.ui.screens

import android.media.AudioManager

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

class PlayerScreenGestureDrag(
    private val scope: PointerInputScope,
    private val audioManager: AudioManager,
    private val brightnessOverlayAlphaState: MutableFloatState,
    private val showGestureIndicatorState: MutableState<GestureType?>,
    private val volumeLevelState: MutableFloatState
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        // The half is chosen from the current touch position, so a drag that crosses the midpoint
        // changes its target partway through.
        val isLeft = change.position.x < scope.size.width / 2
        // Upward drag gives a positive fraction of the screen height
        val deltaPercent = -dragAmount.y / scope.size.height

        // Example: dragging up 100 px on a 1000 px surface gives 0.1. That lowers the overlay
        // alpha from 0.5 to 0.4, which is brighter, or raises the volume from 0.5 to 0.6.
        if (isLeft) {
            // Left half dims or brightens via the overlay alpha
            setBrightnessOverlayAlpha(brightnessOverlayAlphaState, (readBrightnessOverlayAlpha(brightnessOverlayAlphaState) - deltaPercent).coerceIn(0f, 0.8f))
            setShowGestureIndicator(showGestureIndicatorState, GestureType.BRIGHTNESS)
        } else {
            // Right half changes the media stream volume
            setVolumeLevel(volumeLevelState, (readVolumeLevel(volumeLevelState) + deltaPercent).coerceIn(0f, 1f))
            // Scales the 0 to 1 level to the stream's integer steps and truncates, so 0.5 with a
            // maximum of 15 gives 7. Flags 0 requests no system volume UI.
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                (readVolumeLevel(volumeLevelState) * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toInt(),
                0
            )
            setShowGestureIndicator(showGestureIndicatorState, GestureType.VOLUME)
        }
    }
}
