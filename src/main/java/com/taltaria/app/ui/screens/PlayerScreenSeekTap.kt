/*
 * Tap handler that seeks the player forward or back depending on which half of the surface was
 * tapped. It records the direction so the gesture indicator can show it.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

class PlayerScreenSeekTap(
    private val scope: PointerInputScope,
    private val exoPlayer: ExoPlayer,
    private val showGestureIndicatorState: MutableState<GestureType?>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Right half seeks forward, left half seeks back
        val isRight = offset.x > scope.size.width / 2
        if (isRight) {
            exoPlayer.seekForward()
            setShowGestureIndicator(showGestureIndicatorState, GestureType.FORWARD)
        } else {
            exoPlayer.seekBack()
            setShowGestureIndicator(showGestureIndicatorState, GestureType.REWIND)
        }
    }
}
